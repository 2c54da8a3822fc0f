package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignSharedresourcerelation; its properties are read through readProperty by name.
 */
public class _DesignSharedresourcerelation extends CayenneDataObject {

}
