/*
 * Both a property value and a NumberOrPropertyReference, with no members of its own.
 */
package edu.cmu.sei.aadl.model.property;

public interface NumberValue extends PropertyValue, NumberOrPropertyReference {
}
