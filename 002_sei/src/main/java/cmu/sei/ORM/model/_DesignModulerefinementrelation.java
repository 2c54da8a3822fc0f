package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignModulerefinementrelation; its properties are read through readProperty by name.
 */
public class _DesignModulerefinementrelation extends CayenneDataObject {

}
