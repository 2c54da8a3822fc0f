/*
 * Property holder with only a name; it is the classifier target of port groups.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.core.PropertyHolder;

public interface PortGroupType extends PropertyHolder {
}
