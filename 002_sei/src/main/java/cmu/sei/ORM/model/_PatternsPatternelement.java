package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsPatternelement; its properties are read through readProperty by name.
 */
public class _PatternsPatternelement extends CayenneDataObject {

}
