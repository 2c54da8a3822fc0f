// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Tests a fact's template. */
public class Node1TECT extends Node {
    Node1TECT(String desc) { super(desc); }
}
