package edu.cmu.sei.aadl.model.core.impl;

import edu.cmu.sei.aadl.model.component.BusClassifier;
import edu.cmu.sei.aadl.model.component.DataClassifier;
import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.ComponentClassifier;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.model.parsesupport.LocationReference;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Shared base of every model implementation class. Values live in the features of the object's
 * EClass (built in code by the packages); each getter of the model interfaces reads the feature
 * it names, so the one-line class of a concrete type only names its interfaces.
 */
public class AObjectImpl extends DynamicEObjectImpl implements AObject {
	private LocationReference locationReference;

	public LocationReference getLocationReference() {
		return locationReference;
	}

	public void setLocationReference(LocationReference locationReference) {
		this.locationReference = locationReference;
	}

	protected Object get(String name) {
		EStructuralFeature feature = eClass().getEStructuralFeature(name);
		return feature == null ? null : eGet(feature);
	}

	public String getName() { return (String) get("name"); }
	public String getSrcQualifiedName() { return (String) get("src"); }
	public String getDstQualifiedName() { return (String) get("dst"); }
	public EList getAnnexLibrary() { return (EList) get("annexLibrary"); }
	public EList getClassifier() { return (EList) get("classifier"); }
	public EList getAadlPackage() { return (EList) get("aadlPackage"); }
	public EList getPortGroupType() { return (EList) get("portGroupType"); }
	public EList getPropertySet() { return (EList) get("propertySet"); }
	public ComponentClassifier getXAllClassifier() { return (ComponentClassifier) get("classifier"); }
	public BusClassifier getAllBusClassifier() { return (BusClassifier) get("classifier"); }
	public DataClassifier getAllDataClassifier() { return (DataClassifier) get("classifier"); }
	public DataClassifier getDataClassifier() { return (DataClassifier) get("classifier"); }
	public Enumerator getAllDirection() { return (Enumerator) get("direction"); }

	/** Classifiers sit at the top of a spec here, so the qualified name is the classifier's name. */
	public String getQualifiedClassifierName() {
		NamedElement classifier = (NamedElement) get("classifier");
		return classifier == null ? null : classifier.getName();
	}
}
