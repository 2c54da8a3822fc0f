package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of ModifiabilityreasoningframeworksPProbabilityincoming; its properties are read through readProperty by name.
 */
public class _ModifiabilityreasoningframeworksPProbabilityincoming extends CayenneDataObject {

}
