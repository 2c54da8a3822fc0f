/*
 * Adds nothing to PropertyType; PropertySwitch dispatches it as class id 13.
 */
package edu.cmu.sei.aadl.model.property;

public interface UnitsType extends PropertyType {
}
