// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Receives the warnings an ArgumentChecker reports. */
public interface ErrorSink {
    Rete getEngine();
    void warning(String routine, String msg, String[] alternatives, int code, JessToken token);
}
