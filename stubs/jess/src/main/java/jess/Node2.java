// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Joins tuples with the facts of a further pattern. */
public class Node2 extends NodeJoin {
    Node2(String desc) { super(desc); }
}
