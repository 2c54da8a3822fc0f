package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignResponsibility; its properties are read through readProperty by name.
 */
public class _DesignResponsibility extends CayenneDataObject {

}
