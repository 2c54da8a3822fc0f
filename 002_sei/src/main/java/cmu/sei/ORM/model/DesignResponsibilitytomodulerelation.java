/*
 * Inherits all behavior from _DesignResponsibilitytomodulerelation without adding any.
 */
package cmu.sei.ORM.model;

public class DesignResponsibilitytomodulerelation extends _DesignResponsibilitytomodulerelation {

}
