// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A fact: a template and one value per slot; equal to another by template and slot values. */
public class Fact {
    final Deftemplate m_deft;
    final Value[] m_slots;
    int m_id = -1, m_time;

    public Fact(String template, Rete engine) throws JessException { this(engine.findOrCreateTemplate(template)); }

    public Fact(Deftemplate deft) throws JessException {
        m_deft = deft;
        m_slots = deft.m_defaults.toArray(new Value[0]);
    }

    /** A copy that keeps the original's fact id. */
    public Fact(Fact f) throws JessException {
        m_deft = f.m_deft;
        m_slots = f.m_slots.clone();
        m_id = f.m_id;
    }

    private int index(String slot) throws JessException {
        int i = m_deft.getSlotIndex(slot);
        if (i < 0) throw new JessException("Fact", "No such slot " + slot + " in template", m_deft.getName());
        return i;
    }

    public Value getSlotValue(String slot) throws JessException { return m_slots[index(slot)]; }
    public void setSlotValue(String slot, Value v) throws JessException { m_slots[index(slot)] = v; }
    public int getFactId() { return m_id; }
    public String getName() { return m_deft.getName(); }
    public Deftemplate getDeftemplate() { return m_deft; }

    public boolean equals(Object o) {
        return o instanceof Fact && ((Fact) o).m_deft == m_deft && java.util.Arrays.equals(((Fact) o).m_slots, m_slots);
    }

    public int hashCode() { return m_deft.getName().hashCode() ^ java.util.Arrays.hashCode(m_slots); }

    public String toString() {
        if (m_deft.m_ordered) {
            String d = m_slots[0].toString();
            return "(" + m_deft.getName() + (d.isEmpty() ? "" : " " + d) + ")";
        }
        StringBuilder sb = new StringBuilder("(").append(m_deft.getName());
        for (int i = 0; i < m_slots.length; i++) {
            String v = m_slots[i].toString();
            sb.append(" (").append(m_deft.m_slots.get(i)).append(v.isEmpty() ? "" : " ").append(v).append(')');
        }
        return sb.append(')').toString();
    }
}
