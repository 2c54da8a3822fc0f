/*
 * Empty subclass; all accessors come from _MainResponsibilitytoresponsibilityrelation.
 */
package cmu.sei.ORM.model;

public class MainResponsibilitytoresponsibilityrelation extends _MainResponsibilitytoresponsibilityrelation {

}
