/*
 * Inherits every property and relationship accessor from _DesignModule unchanged.
 */
package cmu.sei.ORM.model;

public class DesignModule extends _DesignModule {

}
