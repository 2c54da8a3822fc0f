package edu.cmu.sei.aadl.model.core;

/**
 * Mode member and property holder whose classifier is a single non-containment reference.
 */
public interface Subcomponent extends ModeMember, PropertyHolder {
	ComponentClassifier getXAllClassifier();
}
