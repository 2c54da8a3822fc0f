/*
 * Marker subtype of ComponentClassifier that declares no members of its own.
 */
package edu.cmu.sei.aadl.model.component;

import edu.cmu.sei.aadl.model.core.ComponentClassifier;

public interface DataClassifier extends ComponentClassifier {
}
