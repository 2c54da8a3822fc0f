package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignVariationpoint; its properties are read through readProperty by name.
 */
public class _DesignVariationpoint extends CayenneDataObject {

}
