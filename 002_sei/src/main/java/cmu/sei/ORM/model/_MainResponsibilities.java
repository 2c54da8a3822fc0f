package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainResponsibilities; its properties are read through readProperty by name.
 */
public class _MainResponsibilities extends CayenneDataObject {

}
