/*
 * Port whose data classifier is read from the "classifier" reference.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.component.DataClassifier;

public interface DataPort extends Port {
	DataClassifier getDataClassifier();
}
