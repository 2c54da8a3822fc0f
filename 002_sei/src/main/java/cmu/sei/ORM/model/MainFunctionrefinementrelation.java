/*
 * Adds nothing of its own to _MainFunctionrefinementrelation.
 */
package cmu.sei.ORM.model;

public class MainFunctionrefinementrelation extends _MainFunctionrefinementrelation {

}
