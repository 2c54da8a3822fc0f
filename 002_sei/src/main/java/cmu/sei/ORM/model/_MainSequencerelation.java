package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainSequencerelation; its properties are read through readProperty by name.
 */
public class _MainSequencerelation extends CayenneDataObject {

}
