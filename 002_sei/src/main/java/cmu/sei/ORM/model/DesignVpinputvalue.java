/*
 * Adds no members; everything is inherited from _DesignVpinputvalue.
 */
package cmu.sei.ORM.model;

public class DesignVpinputvalue extends _DesignVpinputvalue {

}
