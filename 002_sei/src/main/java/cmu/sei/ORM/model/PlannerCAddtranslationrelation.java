/*
 * Empty subclass whose accessors all come from _PlannerCAddtranslationrelation.
 */
package cmu.sei.ORM.model;

public class PlannerCAddtranslationrelation extends _PlannerCAddtranslationrelation {

}
