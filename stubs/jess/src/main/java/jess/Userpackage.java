// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A bundle of Userfunctions, loaded by load-package. */
public interface Userpackage {
    void add(Rete engine);
}
