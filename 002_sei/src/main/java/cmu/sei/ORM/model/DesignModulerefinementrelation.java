/*
 * Empty subclass; all behavior is inherited from _DesignModulerefinementrelation.
 */
package cmu.sei.ORM.model;

public class DesignModulerefinementrelation extends _DesignModulerefinementrelation {

}
