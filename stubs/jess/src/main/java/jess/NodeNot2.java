// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Passes tuples no fact of a negated pattern matches, tested against earlier variables. */
public class NodeNot2 extends NodeJoin {
    NodeNot2(String desc) { super(desc); }
}
