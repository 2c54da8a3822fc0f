package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PerformancereasoningframeworksPSharedresourceasked; its properties are read through readProperty by name.
 */
public class _PerformancereasoningframeworksPSharedresourceasked extends CayenneDataObject {

}
