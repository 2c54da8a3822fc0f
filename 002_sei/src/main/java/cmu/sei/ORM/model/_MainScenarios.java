package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainScenarios; its properties are read through readProperty by name.
 */
public class _MainScenarios extends CayenneDataObject {

}
