/*
 * Adds nothing to PropertyValue; PropertySwitch dispatches it as class id 24.
 */
package edu.cmu.sei.aadl.model.property;

public interface StringValue extends PropertyValue {
}
