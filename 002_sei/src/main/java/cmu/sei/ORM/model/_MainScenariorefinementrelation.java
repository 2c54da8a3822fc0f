package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainScenariorefinementrelation; its properties are read through readProperty by name.
 */
public class _MainScenariorefinementrelation extends CayenneDataObject {

}
