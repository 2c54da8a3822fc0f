package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignRealizerelation; its properties are read through readProperty by name.
 */
public class _DesignRealizerelation extends CayenneDataObject {

}
