// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Orders activations on the agenda. */
public interface Strategy {
    int compare(Activation a, Activation b);
    String getName();
}
