/*
 * Empty subclass taking every accessor from _DesignResponsibility.
 */
package cmu.sei.ORM.model;

public class DesignResponsibility extends _DesignResponsibility {

}
