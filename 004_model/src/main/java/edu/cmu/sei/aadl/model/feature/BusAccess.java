/*
 * Component access whose bus classifier is read from the "classifier" reference.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.component.BusClassifier;

public interface BusAccess extends ComponentAccess {
	BusClassifier getAllBusClassifier();
}
