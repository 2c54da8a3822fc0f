package edu.cmu.sei.aadl.model.connection;

import edu.cmu.sei.aadl.model.core.AObject;

/**
 * Plain AObject with no name or members; it is class id 0 in ConnectionPackage.
 */
public interface Connections extends AObject {
}
