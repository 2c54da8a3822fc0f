package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of ModifiabilityreasoningframeworksPCostofchange; its properties are read through readProperty by name.
 */
public class _ModifiabilityreasoningframeworksPCostofchange extends CayenneDataObject {

}
