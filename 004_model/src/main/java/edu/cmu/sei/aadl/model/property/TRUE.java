/*
 * Adds nothing to TrueFalseValue; PropertySwitch dispatches it as class id 22.
 */
package edu.cmu.sei.aadl.model.property;

public interface TRUE extends TrueFalseValue {
}
