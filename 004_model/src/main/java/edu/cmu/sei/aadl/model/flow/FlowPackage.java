/*
 * Builds the flow EPackage in code. Abstract FlowSpec is a PropertyHolder with "src" and "dst"
 * string attributes, which getSrcQualifiedName and getDstQualifiedName read. Three concrete
 * subclasses add nothing of their own and are created through empty nested implementations.
 */
package edu.cmu.sei.aadl.model.flow;

import edu.cmu.sei.aadl.model.core.CorePackage;
import edu.cmu.sei.aadl.model.core.impl.AObjectImpl;
import edu.cmu.sei.aadl.model.core.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;

/** The flow package of the AADL model, built in code. */
public class FlowPackage extends ModelPackageImpl {
	public static final FlowPackage eINSTANCE = new FlowPackage();

	public static class FlowPathSpecImpl extends AObjectImpl implements FlowPathSpec {}
	public static class FlowSourceSpecImpl extends AObjectImpl implements FlowSourceSpec {}
	public static class FlowSinkSpecImpl extends AObjectImpl implements FlowSinkSpec {}

	private FlowPackage() {
		super("flow");
		// FlowSpec takes id 0. Looking up "PropertyHolder" touches CorePackage, which initializes
		// it before this class is built.
		EClass flowSpec = cls(FlowSpec.class, null, CorePackage.eINSTANCE.get("PropertyHolder"));
		attr(flowSpec, "src", EcorePackage.Literals.ESTRING);
		attr(flowSpec, "dst", EcorePackage.Literals.ESTRING);
		// The subclasses inherit src and dst, so path, source and sink specs all answer both
		// getters.
		cls(FlowPathSpec.class, FlowPathSpecImpl::new, flowSpec);
		cls(FlowSourceSpec.class, FlowSourceSpecImpl::new, flowSpec);
		cls(FlowSinkSpec.class, FlowSinkSpecImpl::new, flowSpec);
	}
}
