/*
 * Property holder at the root of component types and implementations, with no members.
 */
package edu.cmu.sei.aadl.model.core;

public interface ComponentClassifier extends PropertyHolder {
}
