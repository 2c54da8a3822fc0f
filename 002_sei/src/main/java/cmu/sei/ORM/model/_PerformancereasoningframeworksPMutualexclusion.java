package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PerformancereasoningframeworksPMutualexclusion; its properties are read through readProperty by name.
 */
public class _PerformancereasoningframeworksPMutualexclusion extends CayenneDataObject {

}
