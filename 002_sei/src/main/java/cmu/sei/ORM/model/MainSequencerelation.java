/*
 * Adds nothing; behavior is inherited from _MainSequencerelation.
 */
package cmu.sei.ORM.model;

public class MainSequencerelation extends _MainSequencerelation {

}
