// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.List;

/** A function written in the rule language. */
public class Deffunction implements Named, Userfunction {
    final String m_name;
    final List<Value> m_params = new ArrayList<>(), m_body = new ArrayList<>();

    Deffunction(String name) { m_name = name; }

    public String getName() { return m_name; }
    public String getConstructType() { return "deffunction"; }

    public Value call(ValueVector vv, Context c) throws JessException {
        Rete r = c.getEngine();
        Context fc = r.getGlobalContext().push();
        fc.m_function = m_name;
        for (int i = 0; i < m_params.size(); i++) {
            Value p = m_params.get(i);
            if (p.m_type == RU.MULTIVARIABLE) {
                ValueVector rest = new ValueVector();
                for (int j = i + 1; j < vv.size(); j++) rest.add(vv.get(j));
                fc.m_vars.put(p.m_text, new Value(rest, RU.LIST));
            } else fc.m_vars.put(p.m_text, i + 1 < vv.size() ? vv.get(i + 1) : Value.NIL);
        }
        r.m_frames.add(fc);
        try {
            Value v = Value.NIL;
            for (Value a : m_body) v = r.step(a, fc);
            return v;
        } catch (Return ret) {
            return ret.m_value;
        } finally {
            r.m_frames.remove(r.m_frames.size() - 1);
        }
    }

    /** Thrown by return to leave the deffunction. */
    static class Return extends JessException {
        final Value m_value;

        Return(Value v) {
            super("return", "return outside a deffunction", "");
            m_value = v;
        }
    }
}
