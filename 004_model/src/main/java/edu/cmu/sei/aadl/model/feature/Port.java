/*
 * Feature whose direction is a PortDirection value read from its "direction" attribute.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.core.Feature;
import org.eclipse.emf.common.util.Enumerator;

public interface Port extends Feature {
	Enumerator getAllDirection();
}
