package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PatternsRefinement; its properties are read through readProperty by name.
 */
public class _PatternsRefinement extends CayenneDataObject {

}
