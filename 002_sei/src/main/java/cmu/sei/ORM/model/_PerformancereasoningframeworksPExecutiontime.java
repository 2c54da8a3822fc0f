package cmu.sei.ORM.model;

import org.apache.cayenne.CayenneDataObject;

/**
 * Generated base of PerformancereasoningframeworksPExecutiontime; its properties are read through readProperty by name.
 */
public class _PerformancereasoningframeworksPExecutiontime extends CayenneDataObject {

}
