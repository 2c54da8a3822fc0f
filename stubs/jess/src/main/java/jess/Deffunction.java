// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A function written in the rule language, as the editor parses it (it is not run). */
public class Deffunction implements Named {
    final String m_name;

    Deffunction(String name) { m_name = name; }

    public String getName() { return m_name; }
    public String getConstructType() { return "deffunction"; }
}
