/*
 * Empty subclass; all accessors are inherited from _DesignModuledependencyrelation.
 */
package cmu.sei.ORM.model;

public class DesignModuledependencyrelation extends _DesignModuledependencyrelation {

}
