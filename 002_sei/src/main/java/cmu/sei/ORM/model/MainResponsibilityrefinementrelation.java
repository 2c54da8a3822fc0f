/*
 * Adds no members; all behavior is inherited from _MainResponsibilityrefinementrelation.
 */
package cmu.sei.ORM.model;

public class MainResponsibilityrefinementrelation extends _MainResponsibilityrefinementrelation {

}
