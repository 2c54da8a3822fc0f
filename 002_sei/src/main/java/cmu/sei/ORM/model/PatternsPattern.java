/*
 * Inherits every member from _PatternsPattern without adding any.
 */
package cmu.sei.ORM.model;

public class PatternsPattern extends _PatternsPattern {

}
