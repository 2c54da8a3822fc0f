// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Tests a multislot's elements. */
public class Node1RTL extends Node {
    Node1RTL(String desc) { super(desc); }
}
