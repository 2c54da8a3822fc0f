package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of Factsets; its properties are read through readProperty by name.
 */
public class _Factsets extends CayenneDataObject {

}
