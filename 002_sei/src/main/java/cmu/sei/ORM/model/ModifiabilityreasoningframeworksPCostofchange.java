/*
 * Adds no members beyond _ModifiabilityreasoningframeworksPCostofchange.
 */
package cmu.sei.ORM.model;

public class ModifiabilityreasoningframeworksPCostofchange extends _ModifiabilityreasoningframeworksPCostofchange {

}
