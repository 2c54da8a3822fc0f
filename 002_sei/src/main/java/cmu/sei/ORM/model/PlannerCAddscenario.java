/*
 * Adds nothing; behavior is inherited entirely from _PlannerCAddscenario.
 */
package cmu.sei.ORM.model;

public class PlannerCAddscenario extends _PlannerCAddscenario {

}
