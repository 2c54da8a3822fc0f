package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsInterfacerealization; its properties are read through readProperty by name.
 */
public class _PatternsInterfacerealization extends CayenneDataObject {

}
