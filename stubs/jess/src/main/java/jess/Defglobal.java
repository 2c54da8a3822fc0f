// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.List;

/** Global variables ?*name* with their initial values. */
public class Defglobal implements Named {
    final List<String> m_names = new ArrayList<>();
    final List<Value> m_values = new ArrayList<>();

    public String getName() { return m_names.isEmpty() ? "" : m_names.get(0); }
    public String getConstructType() { return "defglobal"; }
}
