/*
 * Mode member and property holder whose endpoints are strings read from its "src" and "dst"
 * attributes.
 */
package edu.cmu.sei.aadl.model.core;

public interface Connection extends ModeMember, PropertyHolder {
	String getSrcQualifiedName();
	String getDstQualifiedName();
}
