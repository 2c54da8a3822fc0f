package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignResponsibilitytomodulerelation; its properties are read through readProperty by name.
 */
public class _DesignResponsibilitytomodulerelation extends CayenneDataObject {

}
