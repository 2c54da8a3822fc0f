/*
 * Adds no members beyond _PerformancereasoningframeworksPMutualexclusion.
 */
package cmu.sei.ORM.model;

public class PerformancereasoningframeworksPMutualexclusion extends _PerformancereasoningframeworksPMutualexclusion {

}
