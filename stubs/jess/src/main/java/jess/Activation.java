// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.List;

/** A rule together with the facts that matched its patterns and the variables they bound. */
public class Activation {
    final Defrule m_rule;
    final List<Fact> m_facts;
    final Context m_bindings;

    Activation(Defrule rule, List<Fact> facts, Context bindings) {
        m_rule = rule;
        m_facts = facts;
        m_bindings = bindings;
    }

    public Defrule getRule() { return m_rule; }

    /** The identity of this activation: the rule and each matched fact at its current version. */
    String key() {
        StringBuilder sb = new StringBuilder(m_rule.getName());
        for (Fact f : m_facts) sb.append(' ').append(f.m_id).append('.').append(f.m_time);
        return sb.toString();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(m_rule.getName());
        for (int i = 0; i < m_facts.size(); i++) sb.append(i == 0 ? " " : ", ").append("f-").append(m_facts.get(i).m_id);
        return sb.toString();
    }
}
