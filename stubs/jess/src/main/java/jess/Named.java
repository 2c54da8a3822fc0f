// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A named construct: deftemplate, defrule, defquery, deffunction, deffacts, defglobal, defmodule. */
public interface Named {
    String getName();
    String getConstructType();
}
