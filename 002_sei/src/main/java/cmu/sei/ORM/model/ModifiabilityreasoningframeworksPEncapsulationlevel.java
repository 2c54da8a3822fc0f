/*
 * Empty subclass inheriting all from _ModifiabilityreasoningframeworksPEncapsulationlevel.
 */
package cmu.sei.ORM.model;

public class ModifiabilityreasoningframeworksPEncapsulationlevel extends _ModifiabilityreasoningframeworksPEncapsulationlevel {

}
