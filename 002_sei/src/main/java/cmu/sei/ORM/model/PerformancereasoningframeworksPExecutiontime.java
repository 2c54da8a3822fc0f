/*
 * Empty subclass inheriting all from _PerformancereasoningframeworksPExecutiontime.
 */
package cmu.sei.ORM.model;

public class PerformancereasoningframeworksPExecutiontime extends _PerformancereasoningframeworksPExecutiontime {

}
