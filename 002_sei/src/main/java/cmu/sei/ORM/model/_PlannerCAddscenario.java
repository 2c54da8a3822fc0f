package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PlannerCAddscenario; its properties are read through readProperty by name.
 */
public class _PlannerCAddscenario extends CayenneDataObject {

}
