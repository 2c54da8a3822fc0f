package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of DesignVpinputvalue; its properties are read through readProperty by name.
 */
public class _DesignVpinputvalue extends CayenneDataObject {

}
