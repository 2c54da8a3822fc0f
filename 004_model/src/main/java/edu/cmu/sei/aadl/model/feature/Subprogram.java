/*
 * Feature exposing only the name of the classifier it refers to, or null when unset.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.core.Feature;

public interface Subprogram extends Feature {
	String getQualifiedClassifierName();
}
