/*
 * Empty subclass; all behavior comes from _VariabilityreasoningframeworkVpconfiguration.
 */
package cmu.sei.ORM.model;

public class VariabilityreasoningframeworkVpconfiguration extends _VariabilityreasoningframeworkVpconfiguration {

}
