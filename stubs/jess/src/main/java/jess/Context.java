// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.LinkedHashMap;
import java.util.Map;

/** Variable bindings of an execution, chained to the engine's global context. */
public class Context {
    private final Rete m_engine;
    private final Context m_parent;
    final Map<String, Value> m_vars = new LinkedHashMap<>();
    /** What the debuggee reports for this frame: function or rule name, file and line. */
    String m_function = "main", m_file = "";
    int m_line;

    Context(Rete engine, Context parent) {
        m_engine = engine;
        m_parent = parent;
    }

    Context push() { return new Context(m_engine, this); }
    public Rete getEngine() { return m_engine; }

    Value getVariable(String name) throws JessException {
        for (Context c = this; c != null; c = c.m_parent) {
            Value v = c.m_vars.get(name);
            if (v != null) return v;
        }
        throw new JessException("Context.getVariable", "No such variable", name);
    }

    void setVariable(String name, Value value) {
        Context c = this;
        if (name.startsWith("*")) c = m_engine.getGlobalContext();
        else for (Context p = this; p != null; p = p.m_parent) if (p.m_vars.containsKey(name) && p.m_parent != null) { c = p; break; }
        c.m_vars.put(name, value);
    }
}
