// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** One-line descriptions of the built-in functions. */
public class Help {
    private Help() {}

    private static final java.util.Map<String, String> CONSTRUCTS = java.util.Map.of(
        "defrule", "Defines a rule: patterns, =>, actions.", "deftemplate", "Defines a fact template and its slots.",
        "deffunction", "Defines a function in the rule language.", "deffacts", "Defines facts asserted by each reset.",
        "defglobal", "Defines global variables.", "defmodule", "Defines a module.", "defquery", "Defines a query: patterns to look up.");

    /** The description of a built-in function, or null. */
    public static String getHelpFor(String function) throws JessException {
        Userfunction f = Funcall.intrinsic(function);
        String text = f != null ? ((Funcall.Intrinsic) f).m_help : CONSTRUCTS.get(function);
        return text == null ? null : "(" + function + ") " + text;
    }
}
