// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Joins the first pattern's facts into tuples. */
public class NodeJoin extends Node {
    NodeJoin(String desc) { super(desc); }
}
