// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A function callable from the rule language; vv.get(0) is the function's name. */
public interface Userfunction {
    String getName();
    Value call(ValueVector vv, Context c) throws JessException;
}
