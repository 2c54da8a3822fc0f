/*
 * Property holder with no members beyond its name, made concrete by ConnectionPackage.
 */
package edu.cmu.sei.aadl.model.connection;

import edu.cmu.sei.aadl.model.core.PropertyHolder;

public interface BusAccessEnd extends PropertyHolder {
}
