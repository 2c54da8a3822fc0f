package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsIsarelation; its properties are read through readProperty by name.
 */
public class _PatternsIsarelation extends CayenneDataObject {

}
