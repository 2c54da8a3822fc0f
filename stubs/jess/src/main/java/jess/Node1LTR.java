// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Tests a slot against a literal. */
public class Node1LTR extends Node {
    Node1LTR(String desc) { super(desc); }
}
