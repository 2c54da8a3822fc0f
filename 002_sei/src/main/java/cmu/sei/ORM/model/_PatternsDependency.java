package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsDependency; its properties are read through readProperty by name.
 */
public class _PatternsDependency extends CayenneDataObject {

}
