package gov.zenvirio.jess.debug.caview;

/**
 * Agenda tree node for the rule of an activation; its label is the rule name.
 */
public class RuleProxy {
    private final String m_name;

    public RuleProxy(String name) {
        m_name = name;
    }

    public String toString() {
        return m_name;
    }
}
