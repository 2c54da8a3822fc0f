package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainFunctionrefinementrelation; its properties are read through readProperty by name.
 */
public class _MainFunctionrefinementrelation extends CayenneDataObject {

}
