/*
 * Adds nothing to RangeValue; PropertySwitch dispatches it as class id 29.
 */
package edu.cmu.sei.aadl.model.property;

public interface RealRangeValue extends RangeValue {
}
