// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** A node of the network built from a rule's patterns; its text is a one-line description. */
public class Node {
    final List<Node> m_succ = new ArrayList<>();
    String m_desc;

    Node(String desc) { m_desc = desc; }

    public Enumeration<Node> getSuccessors() { return Collections.enumeration(m_succ); }

    Node link(Node next) { m_succ.add(next); return next; }

    public String toString() { return m_desc; }
}
