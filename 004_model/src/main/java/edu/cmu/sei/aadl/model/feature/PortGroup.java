/*
 * Feature whose qualified classifier name is the name of the referenced port group type, or null
 * when unset.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.core.Feature;

public interface PortGroup extends Feature {
	String getQualifiedClassifierName();
}
