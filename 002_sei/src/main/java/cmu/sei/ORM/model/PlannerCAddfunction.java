/*
 * Inherits every accessor from _PlannerCAddfunction and adds none.
 */
package cmu.sei.ORM.model;

public class PlannerCAddfunction extends _PlannerCAddfunction {

}
