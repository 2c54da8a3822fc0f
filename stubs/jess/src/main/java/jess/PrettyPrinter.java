// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Writes a construct back as source text. */
public class PrettyPrinter {
    private final Deftemplate m_deft;

    public PrettyPrinter(Deftemplate deft) { m_deft = deft; }

    public String toString() {
        StringBuilder sb = new StringBuilder("(deftemplate ").append(m_deft.getName());
        if (!m_deft.getDocstring().isEmpty()) sb.append("\n   \"").append(m_deft.getDocstring()).append('"');
        for (int i = 0; i < m_deft.getNSlots(); i++) {
            sb.append("\n   (").append(m_deft.m_multi.get(i) ? "multislot " : "slot ").append(m_deft.m_slots.get(i));
            if (!"ANY".equals(m_deft.m_typeNames.get(i))) sb.append(" (type ").append(m_deft.m_typeNames.get(i)).append(')');
            Value d = m_deft.m_defaults.get(i);
            if (!d.equals(Value.NIL) && !(d.m_type == RU.LIST && ((ValueVector) d.m_obj).size() == 0)) sb.append(" (default ").append(d).append(')');
            sb.append(')');
        }
        return sb.append(')').toString();
    }
}
