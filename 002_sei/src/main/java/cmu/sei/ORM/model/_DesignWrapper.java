package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignWrapper; its properties are read through readProperty by name.
 */
public class _DesignWrapper extends CayenneDataObject {

}
