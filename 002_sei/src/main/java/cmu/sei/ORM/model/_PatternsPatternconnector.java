package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsPatternconnector; its properties are read through readProperty by name.
 */
public class _PatternsPatternconnector extends CayenneDataObject {

}
