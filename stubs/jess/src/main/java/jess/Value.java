// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A value of the rule language: symbol, string, number, list, fact reference or Java object. */
public class Value {
    final int m_type;
    final String m_text;
    final double m_num;
    final Object m_obj;

    public Value(String s, int type) { this(type, s, 0, null); }
    public Value(String s) { this(s, RU.SYMBOL); }
    /**
     * This stub accepts any type code without checking it, unlike the rule engine's Value, whose
     * numeric constructor throws a JessException when the type is not a numeric one.
     */
    public Value(double d, int type) { this(type, null, type == RU.INTEGER ? (long) d : d, null); }
    public Value(int i, int type) { this((double) i, type); }
    public Value(boolean b) { this(b ? "TRUE" : "FALSE", RU.SYMBOL); }
    public Value(ValueVector vv, int type) { this(type, null, 0, vv); }
    public Value(Value v) { this(v.m_type, v.m_text, v.m_num, v.m_obj); }

    Value(int type, String text, double num, Object obj) {
        m_type = type;
        m_text = text;
        m_num = num;
        m_obj = obj;
    }

    static final Value NIL = new Value("nil"), TRUE = new Value(true), FALSE = new Value(false);

    /** This value with variables and function calls evaluated. */
    public Value resolveValue(Context c) throws JessException { return this; }

    public String stringValue(Context c) throws JessException {
        Value v = resolveValue(c);
        return v.m_text != null ? v.m_text : v.toString();
    }

    public String symbolValue(Context c) throws JessException { return stringValue(c); }

    public double floatValue(Context c) throws JessException {
        Value v = resolveValue(c);
        if (v.m_type == RU.INTEGER || v.m_type == RU.FLOAT) return v.m_num;
        try { return Double.parseDouble(v.stringValue(c)); }
        catch (NumberFormatException e) { throw new JessException("Value.floatValue", "Not a number:", v.toString()); }
    }

    public int intValue(Context c) throws JessException { return (int) floatValue(c); }

    public Fact factValue(Context c) throws JessException {
        Value v = resolveValue(c);
        if (v.m_type == RU.FACT) return (Fact) v.m_obj;
        if (v.m_type == RU.INTEGER) {
            Fact f = c.getEngine().findFactByID((int) v.m_num);
            if (f != null) return f;
        }
        throw new JessException("Value.factValue", "Not a fact:", v.toString());
    }

    public ValueVector listValue(Context c) throws JessException {
        Value v = resolveValue(c);
        if (v.m_type == RU.LIST) return (ValueVector) v.m_obj;
        throw new JessException("Value.listValue", "Not a list:", v.toString());
    }

    public Funcall funcallValue(Context c) throws JessException {
        throw new JessException("Value.funcallValue", "Not a function call:", toString());
    }

    boolean isTrue() { return !(m_type == RU.SYMBOL && "FALSE".equals(m_text)); }

    /** The form printout writes: strings without their quotes. */
    String print() { return m_type == RU.STRING ? m_text : toString(); }

    public boolean equals(Object o) {
        if (!(o instanceof Value)) return false;
        Value v = (Value) o;
        if (v.m_type != m_type) return false;
        if (m_type == RU.FACT) return ((Fact) m_obj).getFactId() == ((Fact) v.m_obj).getFactId();
        if (m_text != null) return m_text.equals(v.m_text);
        if (m_obj != null) return m_obj.equals(v.m_obj);
        return m_num == v.m_num;
    }

    public int hashCode() {
        if (m_type == RU.FACT) return ((Fact) m_obj).getFactId();
        return m_text != null ? m_text.hashCode() : m_obj != null ? m_obj.hashCode() : Double.hashCode(m_num);
    }

    public String toString() {
        switch (m_type) {
            case RU.STRING: return '"' + m_text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            case RU.INTEGER: return String.valueOf((long) m_num);
            case RU.FLOAT: return String.valueOf(m_num);
            case RU.LIST: return ((ValueVector) m_obj).toStringWithParens(false);
            case RU.FACT: return "<Fact-" + ((Fact) m_obj).getFactId() + ">";
            default: return m_text != null ? m_text : String.valueOf(m_obj);
        }
    }
}

/** ?x or $?x: resolves to its binding in the context. */
class Variable extends Value {
    Variable(String name, int type) { super(name, type); }

    public Value resolveValue(Context c) throws JessException { return c.getVariable(m_text); }

    public String toString() { return (m_type == RU.MULTIVARIABLE ? "$?" : "?") + m_text; }
}
