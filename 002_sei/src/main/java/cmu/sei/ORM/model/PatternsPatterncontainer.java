/*
 * Adds nothing of its own to _PatternsPatterncontainer.
 */
package cmu.sei.ORM.model;

public class PatternsPatterncontainer extends _PatternsPatterncontainer {

}
