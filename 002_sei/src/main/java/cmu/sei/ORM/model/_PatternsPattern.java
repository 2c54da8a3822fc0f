package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsPattern; its properties are read through readProperty by name.
 */
public class _PatternsPattern extends CayenneDataObject {

}
