package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignSharedresource; its properties are read through readProperty by name.
 */
public class _DesignSharedresource extends CayenneDataObject {

}
