package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of Versions; its properties are read through readProperty by name.
 */
public class _Versions extends CayenneDataObject {

}
