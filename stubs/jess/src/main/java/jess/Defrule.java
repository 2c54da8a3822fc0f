// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.List;

/** A rule: patterns, salience and the actions run when it fires. */
public class Defrule extends HasLHS {
    int m_salience;
    final List<Value> m_actions = new ArrayList<>();

    Defrule(String name) { super(name); }

    public String getConstructType() { return "defrule"; }
}
