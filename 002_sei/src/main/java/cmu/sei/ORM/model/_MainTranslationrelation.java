package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of MainTranslationrelation; its properties are read through readProperty by name.
 */
public class _MainTranslationrelation extends CayenneDataObject {

}
