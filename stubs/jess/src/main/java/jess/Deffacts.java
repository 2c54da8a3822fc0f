// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.List;

/** Facts asserted by each reset. */
public class Deffacts implements Named {
    final String m_name;
    final List<Funcall> m_facts = new ArrayList<>();

    Deffacts(String name) { m_name = name; }

    public String getName() { return m_name; }
    public String getConstructType() { return "deffacts"; }
}
