package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainResponsibilitytoresponsibilityrelation; its properties are read through readProperty by name.
 */
public class _MainResponsibilitytoresponsibilityrelation extends CayenneDataObject {

}
