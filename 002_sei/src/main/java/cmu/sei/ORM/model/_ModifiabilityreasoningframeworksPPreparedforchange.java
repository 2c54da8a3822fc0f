package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of ModifiabilityreasoningframeworksPPreparedforchange; its properties are read through readProperty by name.
 */
public class _ModifiabilityreasoningframeworksPPreparedforchange extends CayenneDataObject {

}
