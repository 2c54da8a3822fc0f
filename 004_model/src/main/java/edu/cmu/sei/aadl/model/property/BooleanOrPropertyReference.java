/*
 * Marker AObject subtype that declares no members of its own.
 */
package edu.cmu.sei.aadl.model.property;

import edu.cmu.sei.aadl.model.core.AObject;

public interface BooleanOrPropertyReference extends AObject {
}
