// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** The engine's checked exception: routine, message and detail. */
public class JessException extends Exception {
    private final String m_routine, m_detail;

    public JessException(String routine, String msg, String detail) {
        super(msg);
        m_routine = routine;
        m_detail = detail;
    }

    public JessException(String routine, String msg, Throwable cause) {
        this(routine, msg, String.valueOf(cause));
        initCause(cause);
    }

    public String getMessage() {
        String d = m_detail == null || m_detail.isEmpty() ? "" : " " + m_detail;
        return super.getMessage() + d;
    }

    public String toString() { return "Error in routine " + m_routine + ": " + getMessage(); }
}
