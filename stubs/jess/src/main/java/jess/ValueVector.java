// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.List;

/** A growable list of Values. */
public class ValueVector {
    final List<Value> m_v;

    public ValueVector() { m_v = new ArrayList<>(); }
    public ValueVector(int size) { m_v = new ArrayList<>(size); }

    public int size() { return m_v.size(); }
    public Value get(int i) { return m_v.get(i); }
    public ValueVector add(Value v) { m_v.add(v); return this; }
    public ValueVector add(String s) { return add(new Value(s, RU.SYMBOL)); }
    public ValueVector add(double d) { return add(new Value(d, RU.FLOAT)); }
    public ValueVector add(Fact f) { return add(new FactIDValue(f)); }
    ValueVector addAll(java.util.Collection<Value> c) { m_v.addAll(c); return this; }
    public ValueVector set(Value v, int i) {
        while (m_v.size() <= i) m_v.add(Value.NIL);
        m_v.set(i, v);
        return this;
    }

    public boolean equals(Object o) { return o instanceof ValueVector && ((ValueVector) o).m_v.equals(m_v); }
    public int hashCode() { return m_v.hashCode(); }

    String toStringWithParens(boolean parens) {
        StringBuilder sb = new StringBuilder(parens ? "(" : "");
        for (int i = 0; i < m_v.size(); i++) sb.append(i > 0 ? " " : "").append(m_v.get(i));
        return sb.append(parens ? ")" : "").toString();
    }

    public String toString() { return toStringWithParens(false); }
}
