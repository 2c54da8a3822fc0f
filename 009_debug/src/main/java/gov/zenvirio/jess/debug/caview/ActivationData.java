package gov.zenvirio.jess.debug.caview;

import gov.zenvirio.jess.debug.monitoring.ProtocolEvent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One activation of an AGENDA event. Line index + 1 of the event holds it as TAB-separated
 * fields: the rule name, then for each fact its key "<Fact-N>" followed by one "slot=value" field
 * per slot.
 */
public class ActivationData {
    private final String m_ruleName;
    private final Map m_facts = new LinkedHashMap();

    public ActivationData(ProtocolEvent event, int index) {
        String[] fields = event.getData().split("\n")[index + 1].split("\t");
        m_ruleName = fields[0];
        Map slots = null;
        for (int i = 1; i < fields.length; i++) {
            int eq = fields[i].indexOf('=');
            if (eq < 0) {
                slots = new LinkedHashMap();
                m_facts.put(fields[i], slots);
            } else {
                slots.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
            }
        }
    }

    public String getRuleName() {
        return m_ruleName;
    }

    public Iterator getFacts() {
        return m_facts.keySet().iterator();
    }

    /**
     * The slot to value map of the fact with this key, or null when the activation lacks it.
     */
    public Map getFactData(String factText) {
        return (Map) m_facts.get(factText);
    }

    public String toString() {
        return m_ruleName + " " + m_facts.keySet();
    }
}
