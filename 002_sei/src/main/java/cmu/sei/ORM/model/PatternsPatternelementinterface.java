/*
 * Declares no members; behavior comes from _PatternsPatternelementinterface.
 */
package cmu.sei.ORM.model;

public class PatternsPatternelementinterface extends _PatternsPatternelementinterface {

}
