/*
 * Empty subclass; behavior comes from _PerformancereasoningframeworksPSharedresourceasked.
 */
package cmu.sei.ORM.model;

public class PerformancereasoningframeworksPSharedresourceasked extends _PerformancereasoningframeworksPSharedresourceasked {

}
