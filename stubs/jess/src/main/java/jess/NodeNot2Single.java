// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Passes tuples when no fact matches a negated pattern sharing no variables. */
public class NodeNot2Single extends NodeNot2 {
    NodeNot2Single(String desc) { super(desc); }
}
