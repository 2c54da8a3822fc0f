package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsPatternelementinterface; its properties are read through readProperty by name.
 */
public class _PatternsPatternelementinterface extends CayenneDataObject {

}
