/*
 * Joins three value supertypes and adds no members; PropertySwitch class id 32.
 */
package edu.cmu.sei.aadl.model.property;

public interface PropertyReference extends PropertyValue, BooleanOrPropertyReference, NumberOrPropertyReference {
}
