/*
 * Both a property value and a BooleanOrPropertyReference, with no members of its own.
 */
package edu.cmu.sei.aadl.model.property;

public interface BooleanValue extends PropertyValue, BooleanOrPropertyReference {
}
