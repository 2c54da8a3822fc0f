/*
 * Inherits everything from _MainScenariorefinementrelation and adds no members.
 */
package cmu.sei.ORM.model;

public class MainScenariorefinementrelation extends _MainScenariorefinementrelation {

}
