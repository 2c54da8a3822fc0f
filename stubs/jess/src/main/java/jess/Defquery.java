// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A query: patterns whose matches are looked up rather than fired. */
public class Defquery extends HasLHS {
    Defquery(String name) { super(name); }

    public String getConstructType() { return "defquery"; }
}
