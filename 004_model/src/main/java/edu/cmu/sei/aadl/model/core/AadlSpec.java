package edu.cmu.sei.aadl.model.core;

import org.eclipse.emf.common.util.EList;

/** The contents of one AADL file: its top-level declarations. */
public interface AadlSpec extends AObject {
	EList getAnnexLibrary();
	EList getClassifier();
	EList getAadlPackage();
	EList getPortGroupType();
	EList getPropertySet();
}
