/*
 * Empty subclass; every member comes from _DesignSharedresource.
 */
package cmu.sei.ORM.model;

public class DesignSharedresource extends _DesignSharedresource {

}
