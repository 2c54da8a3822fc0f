/*
 * Adds nothing to BooleanValue; TRUE extends it; PropertySwitch class id 38.
 */
package edu.cmu.sei.aadl.model.property;

public interface TrueFalseValue extends BooleanValue {
}
