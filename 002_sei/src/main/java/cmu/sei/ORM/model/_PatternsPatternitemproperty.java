package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsPatternitemproperty; its properties are read through readProperty by name.
 */
public class _PatternsPatternitemproperty extends CayenneDataObject {

}
