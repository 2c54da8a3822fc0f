// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A syntax error (or a warning) found by Jesp, with the token at fault and what could stand there. */
public class ParseException extends JessException {
    /** Error codes: bad syntax, a slot its template lacks, a pattern with slots for an undefined template. */
    public static final int SYNTAX = 1, NO_SUCH_SLOT = 2, NO_SUCH_TEMPLATE = 3;
    private final JessToken m_token;
    private final String[] m_alternatives;
    private final int m_code;
    Named m_construct;

    ParseException(String routine, String msg, String[] alternatives, int code, JessToken token) {
        super(routine, msg, token == null ? "" : "at token " + token);
        m_token = token;
        m_alternatives = alternatives;
        m_code = code;
    }

    public JessToken getErrorToken() { return m_token; }
    public String[] getAlternatives() { return m_alternatives; }
    public int getErrorCode() { return m_code; }
    public Named getConstruct() { return m_construct; }
}
