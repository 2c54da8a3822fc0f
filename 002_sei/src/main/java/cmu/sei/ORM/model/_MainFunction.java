package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainFunction; its properties are read through readProperty by name.
 */
public class _MainFunction extends CayenneDataObject {

}
