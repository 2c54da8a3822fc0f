package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PlannerCAddresponsibilityrelation; its properties are read through readProperty by name.
 */
public class _PlannerCAddresponsibilityrelation extends CayenneDataObject {

}
