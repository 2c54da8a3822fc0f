/*
 * Adds nothing to PropertyValue; PropertySwitch dispatches it as class id 36.
 */
package edu.cmu.sei.aadl.model.property;

public interface ReferenceValue extends PropertyValue {
}
