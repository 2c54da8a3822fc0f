/*
 * Adds no members; behavior comes entirely from _DesignModuleinterface.
 */
package cmu.sei.ORM.model;

public class DesignModuleinterface extends _DesignModuleinterface {

}
