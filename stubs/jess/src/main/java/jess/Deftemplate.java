// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.List;

/** A fact's template: slots with their kind, type and default. */
public class Deftemplate implements Named {
    final String m_name, m_docstring;
    final boolean m_ordered;
    final List<String> m_slots = new ArrayList<>();
    final List<Boolean> m_multi = new ArrayList<>();
    final List<Integer> m_types = new ArrayList<>();
    final List<String> m_typeNames = new ArrayList<>();
    final List<Value> m_defaults = new ArrayList<>();

    /**
     * Package-private and taking an ordered flag in this stub, unlike Jess's public constructor of
     * name, docstring and engine.
     */
    Deftemplate(String name, String docstring, boolean ordered) {
        m_name = name;
        m_docstring = docstring == null ? "" : docstring;
        m_ordered = ordered;
        if (ordered) addSlot("__data", true, "ANY", null);
    }

    /**
     * Package-private with a multislot flag here, where Jess offers public addSlot and
     * addMultiSlot methods.
     */
    void addSlot(String name, boolean multi, String typeName, Value dflt) {
        m_slots.add(name);
        m_multi.add(multi);
        m_typeNames.add(typeName);
        m_types.add(multi ? RU.LIST : typeCode(typeName));
        m_defaults.add(dflt != null ? dflt : multi ? new Value(new ValueVector(), RU.LIST) : Value.NIL);
    }

    static int typeCode(String t) {
        switch (t.toUpperCase()) {
            case "SYMBOL": case "ATOM": case "LEXEME": return RU.SYMBOL;
            case "STRING": return RU.STRING;
            case "INTEGER": case "LONG": return RU.INTEGER;
            case "FLOAT": case "NUMBER": return RU.FLOAT;
            case "OBJECT": case "FACT": case "FACT-ADDRESS": return RU.JAVA_OBJECT;
            default: return RU.NONE;
        }
    }

    public String getName() { return m_name; }
    String getModule() { return m_name.substring(0, m_name.indexOf("::")); }
    public String getConstructType() { return "deftemplate"; }
    String getDocstring() { return m_docstring; }
    public boolean isOrdered() { return m_ordered; }
    public int getNSlots() { return m_slots.size(); }
    public String[] getSlotNames() { return m_slots.toArray(new String[0]); }
    int getSlotIndex(String slot) { return m_slots.indexOf(slot); }

    private void check(int i) throws JessException {
        if (i < 0 || i >= m_slots.size()) throw new JessException("Deftemplate", "No such slot index", String.valueOf(i));
    }

    public String getSlotName(int i) throws JessException { check(i); return m_slots.get(i); }
    public int getSlotDataType(int i) throws JessException { check(i); return m_types.get(i); }

    public String toString() { return "[deftemplate " + m_name + "]"; }
}
