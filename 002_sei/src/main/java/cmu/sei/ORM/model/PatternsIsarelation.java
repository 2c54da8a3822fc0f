/*
 * Empty subclass whose behavior is entirely inherited from _PatternsIsarelation.
 */
package cmu.sei.ORM.model;

public class PatternsIsarelation extends _PatternsIsarelation {

}
