/*
 * Empty subclass; all accessors are inherited from _PatternsPatternitemproperty.
 */
package cmu.sei.ORM.model;

public class PatternsPatternitemproperty extends _PatternsPatternitemproperty {

}
