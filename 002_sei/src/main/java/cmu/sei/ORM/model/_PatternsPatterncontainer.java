package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsPatterncontainer; its properties are read through readProperty by name.
 */
public class _PatternsPatterncontainer extends CayenneDataObject {

}
