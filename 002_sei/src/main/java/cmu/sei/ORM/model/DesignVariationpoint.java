/*
 * Empty subclass whose behavior comes entirely from _DesignVariationpoint.
 */
package cmu.sei.ORM.model;

public class DesignVariationpoint extends _DesignVariationpoint {

}
