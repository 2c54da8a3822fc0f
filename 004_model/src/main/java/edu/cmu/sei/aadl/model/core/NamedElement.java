/*
 * AObject with a name, read from the string attribute CorePackage defines.
 */
package edu.cmu.sei.aadl.model.core;

public interface NamedElement extends AObject {
	String getName();
}
