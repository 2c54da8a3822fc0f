/*
 * Empty subclass; all members come from _PlannerCAddresponsibilityrelation.
 */
package cmu.sei.ORM.model;

public class PlannerCAddresponsibilityrelation extends _PlannerCAddresponsibilityrelation {

}
