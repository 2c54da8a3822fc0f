package edu.cmu.sei.aadl.model.core;

import edu.cmu.sei.aadl.model.parsesupport.LocationReference;
import org.eclipse.emf.ecore.EObject;

/** Root of the AADL model: every model object may carry its source location. */
public interface AObject extends EObject {
	LocationReference getLocationReference();
	void setLocationReference(LocationReference locationReference);
}
