/*
 * Empty subclass; all accessors come from the _DesignWrapper superclass.
 */
package cmu.sei.ORM.model;

public class DesignWrapper extends _DesignWrapper {

}
