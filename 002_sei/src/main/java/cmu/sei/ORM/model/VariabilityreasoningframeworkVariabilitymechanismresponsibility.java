/*
 * Declares nothing; inherits from
 * _VariabilityreasoningframeworkVariabilitymechanismresponsibility.
 */
package cmu.sei.ORM.model;

public class VariabilityreasoningframeworkVariabilitymechanismresponsibility extends _VariabilityreasoningframeworkVariabilitymechanismresponsibility {

}
