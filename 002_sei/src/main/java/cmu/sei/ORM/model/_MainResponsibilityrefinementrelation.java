package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainResponsibilityrefinementrelation; its properties are read through readProperty by name.
 */
public class _MainResponsibilityrefinementrelation extends CayenneDataObject {

}
