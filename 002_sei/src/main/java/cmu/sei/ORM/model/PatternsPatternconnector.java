/*
 * Empty subclass; all accessors come from _PatternsPatternconnector.
 */
package cmu.sei.ORM.model;

public class PatternsPatternconnector extends _PatternsPatternconnector {

}
