/*
 * Adds nothing to PropertyType; PropertySwitch dispatches it as class id 9.
 */
package edu.cmu.sei.aadl.model.property;

public interface RangeType extends PropertyType {
}
