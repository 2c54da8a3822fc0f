/*
 * Adds nothing to PropertyValue; RealRangeValue extends it; PropertySwitch class id 18.
 */
package edu.cmu.sei.aadl.model.property;

public interface RangeValue extends PropertyValue {
}
