// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A reference to a fact; it holds the Fact itself, which stays readable after a retract. */
public class FactIDValue extends Value {
    public FactIDValue(Fact f) { super(RU.FACT, null, 0, f); }
}
