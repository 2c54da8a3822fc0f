// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/**
 * One token of source text. Types: 0 end of input, 1 variable, 2 multivariable, 3 string, 4 symbol,
 * 5 float, 6 integer, 7 comment, '(' ')' and '\n' as themselves. Offsets count from the start of the
 * reader, the end being exclusive.
 */
public class JessToken {
    public static final int EOF = 0, VARIABLE = 1, MULTIVARIABLE = 2, STRING = 3, SYMBOL = 4, FLOAT = 5,
        INTEGER = 6, COMMENT = 7;
    public int m_ttype, m_start, m_end;
    int m_lineno;
    public String m_sval;
    public double m_nval;

    public JessToken(int start, int end) { m_start = start; m_end = end; }

    public JessToken(int start, int end, int type, String sval) {
        this(start, end);
        m_ttype = type;
        m_sval = sval;
    }

    public boolean isLexeme() { return m_ttype == SYMBOL || m_ttype == STRING; }
    public boolean isVariable() { return m_ttype == VARIABLE || m_ttype == MULTIVARIABLE; }

    /** The token as a Value of the rule language. */
    Value value() {
        switch (m_ttype) {
            case VARIABLE: return new Variable(m_sval, RU.VARIABLE);
            case MULTIVARIABLE: return new Variable(m_sval, RU.MULTIVARIABLE);
            case STRING: return new Value(m_sval, RU.STRING);
            case FLOAT: return new Value(m_nval, RU.FLOAT);
            case INTEGER: return new Value(m_nval, RU.INTEGER);
            default: return new Value(m_sval, RU.SYMBOL);
        }
    }

    public String toString() {
        switch (m_ttype) {
            case EOF: return "EOF";
            case VARIABLE: return "?" + m_sval;
            case MULTIVARIABLE: return "$?" + m_sval;
            case STRING: return '"' + m_sval + '"';
            case '(': case ')': case '\n': return String.valueOf((char) m_ttype);
            default: return m_sval;
        }
    }
}
