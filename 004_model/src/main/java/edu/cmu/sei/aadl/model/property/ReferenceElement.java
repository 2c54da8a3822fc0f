/*
 * An empty AObject subtype, which PropertySwitch dispatches as class id 37.
 */
package edu.cmu.sei.aadl.model.property;

import edu.cmu.sei.aadl.model.core.AObject;

public interface ReferenceElement extends AObject {
}
