/*
 * Adds nothing to PropertyType; PropertySwitch dispatches it as class id 11.
 */
package edu.cmu.sei.aadl.model.property;

public interface ReferenceType extends PropertyType {
}
