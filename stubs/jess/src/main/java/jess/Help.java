// Stand-in for the rule engine's API (package jess), written only from what this project's callers use.
package jess;

/** One-line descriptions of the built-in functions. */
public class Help {
    private Help() {}

    /** The description of a built-in function, or null. */
    public static String getHelpFor(String function) throws JessException {
        Userfunction f = Funcall.intrinsic(function);
        return f == null ? null : "(" + function + ") " + ((Funcall.Intrinsic) f).m_help;
    }
}
