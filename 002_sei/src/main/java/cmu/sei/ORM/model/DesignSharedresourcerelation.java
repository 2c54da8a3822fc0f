/*
 * Adds nothing; all accessors are inherited from _DesignSharedresourcerelation.
 */
package cmu.sei.ORM.model;

public class DesignSharedresourcerelation extends _DesignSharedresourcerelation {

}
