// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Checks one argument token of a function call as Jesp parses it; f.size() is the argument's index. */
public interface ArgumentChecker {
    boolean check(Funcall f, JessToken arg, ErrorSink sink);
}
