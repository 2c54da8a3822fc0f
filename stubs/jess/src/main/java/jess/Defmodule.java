// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A module: a namespace for templates, rules and functions. */
public class Defmodule implements Named {
    final String m_name;

    Defmodule(String name) { m_name = name; }

    public String getName() { return m_name; }
    public String getConstructType() { return "defmodule"; }
}
