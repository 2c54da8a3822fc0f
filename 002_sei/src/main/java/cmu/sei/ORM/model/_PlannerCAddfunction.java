package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PlannerCAddfunction; its properties are read through readProperty by name.
 */
public class _PlannerCAddfunction extends CayenneDataObject {

}
