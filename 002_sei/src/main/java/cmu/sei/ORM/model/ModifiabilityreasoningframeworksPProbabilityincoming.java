/*
 * Empty subclass; all members come from _ModifiabilityreasoningframeworksPProbabilityincoming.
 */
package cmu.sei.ORM.model;

public class ModifiabilityreasoningframeworksPProbabilityincoming extends _ModifiabilityreasoningframeworksPProbabilityincoming {

}
