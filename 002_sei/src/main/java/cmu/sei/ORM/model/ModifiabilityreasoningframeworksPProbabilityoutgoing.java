/*
 * Adds nothing; inherits everything from _ModifiabilityreasoningframeworksPProbabilityoutgoing.
 */
package cmu.sei.ORM.model;

public class ModifiabilityreasoningframeworksPProbabilityoutgoing extends _ModifiabilityreasoningframeworksPProbabilityoutgoing {

}
