package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of ModifiabilityreasoningframeworksPProbabilityoutgoing; its properties are read through readProperty by name.
 */
public class _ModifiabilityreasoningframeworksPProbabilityoutgoing extends CayenneDataObject {

}
