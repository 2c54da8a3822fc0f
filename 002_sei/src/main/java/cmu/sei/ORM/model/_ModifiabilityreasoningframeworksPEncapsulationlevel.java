package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of ModifiabilityreasoningframeworksPEncapsulationlevel; its properties are read through readProperty by name.
 */
public class _ModifiabilityreasoningframeworksPEncapsulationlevel extends CayenneDataObject {

}
