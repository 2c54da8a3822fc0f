/*
 * Adds nothing to PropertyHolder; PropertySwitch dispatches it as class id 3.
 */
package edu.cmu.sei.aadl.model.property;

import edu.cmu.sei.aadl.model.core.PropertyHolder;

public interface PropertySet extends PropertyHolder {
}
