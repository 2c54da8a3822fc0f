/*
 * Property holder whose endpoints are strings read from its "src" and "dst" attributes.
 */
package edu.cmu.sei.aadl.model.flow;

import edu.cmu.sei.aadl.model.core.PropertyHolder;

public interface FlowSpec extends PropertyHolder {
	String getSrcQualifiedName();
	String getDstQualifiedName();
}
