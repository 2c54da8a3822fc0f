/*
 * Builds the feature EPackage in code. It creates two EEnums from the direction enums, abstract
 * ComponentAccess and Port, and ten concrete classes, each backed by an empty nested
 * implementation that the factory creates. Each classifier link is a single non-containment
 * reference named "classifier", pointing into ComponentPackage or the local PortGroupType.
 * AObjectImpl getters such as getAllDataClassifier read that reference, and getAllDirection reads
 * the "direction" attribute. CorePackage and ComponentPackage must be initialized first, which
 * reading their eINSTANCE fields ensures.
 */
package edu.cmu.sei.aadl.model.feature;

import edu.cmu.sei.aadl.model.component.ComponentPackage;
import edu.cmu.sei.aadl.model.core.CorePackage;
import edu.cmu.sei.aadl.model.core.impl.AObjectImpl;
import edu.cmu.sei.aadl.model.core.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;

/** The feature package of the AADL model, built in code. */
public class FeaturePackage extends ModelPackageImpl {
	/**
	 * Construction registers the package under its nsURI, so feature objects become loadable once
	 * this class is first touched.
	 */
	public static final FeaturePackage eINSTANCE = new FeaturePackage();

	/**
	 * The bodies are empty; AObjectImpl supplies every getter by reading features by name.
	 */
	public static class BusAccessImpl extends AObjectImpl implements BusAccess {}
	public static class DataAccessImpl extends AObjectImpl implements DataAccess {}
	public static class DataPortImpl extends AObjectImpl implements DataPort {}
	public static class EventPortImpl extends AObjectImpl implements EventPort {}
	public static class EventDataPortImpl extends AObjectImpl implements EventDataPort {}
	public static class ParameterImpl extends AObjectImpl implements Parameter {}
	public static class PortGroupImpl extends AObjectImpl implements PortGroup {}
	public static class ServerSubprogramImpl extends AObjectImpl implements ServerSubprogram {}
	public static class SubprogramImpl extends AObjectImpl implements Subprogram {}
	public static class PortGroupTypeImpl extends AObjectImpl implements PortGroupType {}

	private FeaturePackage() {
		super("feature");
		EClass feature = CorePackage.eINSTANCE.get("Feature");
		ComponentPackage component = ComponentPackage.eINSTANCE;
		// The enums are added before any class, so they take ids 0 and 1 and ComponentAccess
		// becomes id 2. Enum values parsed from text become the Java constants through the
		// factory's createFromString.
		EEnum accessDirection = enumType(AccessDirection.class);
		EEnum portDirection = enumType(PortDirection.class);
		EClass access = cls(ComponentAccess.class, null, feature);
		attr(access, "direction", accessDirection);
		// cls returns the new EClass, so the "classifier" reference is attached directly to
		// BusAccess as a single reference to a classifier held elsewhere.
		ref(cls(BusAccess.class, BusAccessImpl::new, access), "classifier", component.get("BusClassifier"), false);
		ref(cls(DataAccess.class, DataAccessImpl::new, access), "classifier", component.get("DataClassifier"), false);
		// Port uses the same attribute name "direction" as ComponentAccess, so one getAllDirection
		// serves both, with PortDirection values here.
		EClass port = cls(Port.class, null, feature);
		attr(port, "direction", portDirection);
		ref(cls(DataPort.class, DataPortImpl::new, port), "classifier", component.get("DataClassifier"), false);
		cls(EventPort.class, EventPortImpl::new, port);
		cls(EventDataPort.class, EventDataPortImpl::new, port);
		// Parameter is not a Port, so it gets its own "direction" attribute of the port-direction
		// enum.
		EClass parameter = cls(Parameter.class, ParameterImpl::new, feature);
		attr(parameter, "direction", portDirection);
		// PortGroupType must exist before PortGroup so it can be the target of PortGroup's
		// reference; getQualifiedClassifierName then returns that type's name, or null when unset.
		EClass portGroupType = cls(PortGroupType.class, PortGroupTypeImpl::new, CorePackage.eINSTANCE.get("PropertyHolder"));
		ref(cls(PortGroup.class, PortGroupImpl::new, feature), "classifier", portGroupType, false);
		ref(cls(ServerSubprogram.class, ServerSubprogramImpl::new, feature), "classifier", component.get("SubprogramClassifier"), false);
		ref(cls(Subprogram.class, SubprogramImpl::new, feature), "classifier", component.get("SubprogramClassifier"), false);
	}
}
