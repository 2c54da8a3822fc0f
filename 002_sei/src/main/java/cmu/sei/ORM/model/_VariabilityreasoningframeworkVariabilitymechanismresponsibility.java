package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of VariabilityreasoningframeworkVariabilitymechanismresponsibility; its properties are read through readProperty by name.
 */
public class _VariabilityreasoningframeworkVariabilitymechanismresponsibility extends CayenneDataObject {

}
