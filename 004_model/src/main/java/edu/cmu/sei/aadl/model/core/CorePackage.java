/*
 * Builds the core EPackage first as a set of mostly abstract classes for the shared hierarchy,
 * with three concrete ones backed by nested implementations. It then adds attributes and
 * references once every class they need exists. The other packages fetch these classes by name
 * through get, so this package must be initialized before them; touching eINSTANCE does that.
 * Feature names here must match the strings that AObjectImpl's getters read.
 */
package edu.cmu.sei.aadl.model.core;

import edu.cmu.sei.aadl.model.core.impl.AObjectImpl;
import edu.cmu.sei.aadl.model.core.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;

/** The core package of the AADL model, built in code. */
public class CorePackage extends ModelPackageImpl {
	public static final CorePackage eINSTANCE = new CorePackage();

	public static class AadlSpecImpl extends AObjectImpl implements AadlSpec {}
	public static class AadlPackageImpl extends AObjectImpl implements AadlPackage {}
	public static class SubcomponentImpl extends AObjectImpl implements Subcomponent {}

	private CorePackage() {
		super("core");
		// A null implementation makes the class abstract. AObject has no supertypes and is the
		// root that every other class here extends.
		EClass aObject = cls(AObject.class, null);
		EClass named = cls(NamedElement.class, null, aObject);
		EClass holder = cls(PropertyHolder.class, null, named);
		EClass modeMember = cls(ModeMember.class, null, aObject);
		EClass connection = cls(Connection.class, null, modeMember, holder);
		EClass spec = cls(AadlSpec.class, AadlSpecImpl::new, aObject);
		cls(AadlPackage.class, AadlPackageImpl::new, named);
		EClass classifier = cls(ComponentClassifier.class, null, holder);
		EClass type = cls(ComponentType.class, null, classifier);
		EClass impl = cls(ComponentImpl.class, null, classifier);
		EClass feature = cls(Feature.class, null, holder);
		EClass sub = cls(Subcomponent.class, SubcomponentImpl::new, modeMember, holder);
		// The "name" attribute lives on NamedElement, so every subclass, including PropertyHolder
		// and all classifiers, inherits the value that getName reads.
		attr(named, "name", EcorePackage.Literals.ESTRING);
		attr(connection, "src", EcorePackage.Literals.ESTRING);
		attr(connection, "dst", EcorePackage.Literals.ESTRING);
		// Each of these names becomes a containment list of any AObject on AadlSpec, matching the
		// five list getters that AObjectImpl provides.
		for (String list : new String[] {"annexLibrary", "classifier", "aadlPackage", "portGroupType", "propertySet"}) {
			ref(spec, list, aObject, true);
		}
		ref(type, "feature", feature, true);
		ref(type, "flowSpec", holder, true);
		ref(impl, "subcomponent", sub, true);
		ref(impl, "connection", connection, true);
		// This is a single, non-containment reference, so a subcomponent points at a classifier
		// held elsewhere; getXAllClassifier reads it.
		ref(sub, "classifier", classifier, false);
	}
}
