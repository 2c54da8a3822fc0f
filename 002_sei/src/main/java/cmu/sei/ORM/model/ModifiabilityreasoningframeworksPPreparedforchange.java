/*
 * Declares nothing; behavior comes from _ModifiabilityreasoningframeworksPPreparedforchange.
 */
package cmu.sei.ORM.model;

public class ModifiabilityreasoningframeworksPPreparedforchange extends _ModifiabilityreasoningframeworksPPreparedforchange {

}
