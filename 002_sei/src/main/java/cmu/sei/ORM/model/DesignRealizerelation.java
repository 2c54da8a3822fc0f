/*
 * Adds no members of its own beyond _DesignRealizerelation.
 */
package cmu.sei.ORM.model;

public class DesignRealizerelation extends _DesignRealizerelation {

}
