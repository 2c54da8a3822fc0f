/*
 * Connection that is also a ReferenceElement and adds no members of its own.
 */
package edu.cmu.sei.aadl.model.connection;

import edu.cmu.sei.aadl.model.core.Connection;
import edu.cmu.sei.aadl.model.property.ReferenceElement;

public interface BusAccessConnection extends Connection, ReferenceElement {
}
