// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A function call used as a value; resolving it executes the call. */
public class FuncallValue extends Value {
    FuncallValue(Funcall f) { super(RU.FUNCALL, null, 0, f); }

    public Funcall funcallValue(Context c) { return (Funcall) m_obj; }

    public Value resolveValue(Context c) throws JessException { return ((Funcall) m_obj).execute(c); }

    public String toString() { return m_obj.toString(); }
}
