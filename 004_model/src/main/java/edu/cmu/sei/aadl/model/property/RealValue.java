/*
 * Adds nothing to NumberValue; PropertySwitch dispatches it as class id 27.
 */
package edu.cmu.sei.aadl.model.property;

public interface RealValue extends NumberValue {
}
