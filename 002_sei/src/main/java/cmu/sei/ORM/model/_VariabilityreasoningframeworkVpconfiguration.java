package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of VariabilityreasoningframeworkVpconfiguration; its properties are read through readProperty by name.
 */
public class _VariabilityreasoningframeworkVpconfiguration extends CayenneDataObject {

}
