/*
 * Adds no members; all behavior comes from _PatternsInterfacerealization.
 */
package cmu.sei.ORM.model;

public class PatternsInterfacerealization extends _PatternsInterfacerealization {

}
