package gov.zenvirio.jess.debug.caview;

/**
 * Agenda tree node for a fact; toString is its "<Fact-N>" key.
 */
public class FactProxy {
    private final String m_key;

    public FactProxy(String key) {
        m_key = key;
    }

    public String toString() {
        return m_key;
    }
}
