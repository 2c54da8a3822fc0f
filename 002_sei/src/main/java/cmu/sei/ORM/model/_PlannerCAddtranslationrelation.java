package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PlannerCAddtranslationrelation; its properties are read through readProperty by name.
 */
public class _PlannerCAddtranslationrelation extends CayenneDataObject {

}
