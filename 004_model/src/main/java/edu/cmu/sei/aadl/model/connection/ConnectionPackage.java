/*
 * Builds the connection EPackage in code as a singleton whose private constructor runs once,
 * during class initialization. It adds twelve concrete EClasses and pairs each with an empty
 * nested implementation class, which the package factory creates. Seven of them are connections:
 * they extend core Connection and ReferenceElement, so their src and dst strings come from the
 * core attributes. Four extend PropertyHolder and carry only a name, and Connections extends
 * AObject alone. Supertypes are looked up by name in CorePackage and PropertyPackage, so reading
 * their eINSTANCE fields must initialize those packages before these classes are built.
 */
package edu.cmu.sei.aadl.model.connection;

import edu.cmu.sei.aadl.model.core.CorePackage;
import edu.cmu.sei.aadl.model.core.impl.AObjectImpl;
import edu.cmu.sei.aadl.model.core.impl.ModelPackageImpl;
import edu.cmu.sei.aadl.model.property.PropertyPackage;

import org.eclipse.emf.ecore.EClass;

/** The connection package, built in code; the class ids 0-11 are those ConnectionSwitch tests. */
public class ConnectionPackage extends ModelPackageImpl {
	/**
	 * Constructing the package also registers it under its nsURI. First access to this class is
	 * therefore what makes connection objects loadable.
	 */
	public static final ConnectionPackage eINSTANCE = new ConnectionPackage();

	/**
	 * These bodies are empty by design: every getter comes from AObjectImpl, which reads the
	 * feature of the same name. For example, DataConnectionImpl.getSrcQualifiedName reads the
	 * inherited "src" attribute.
	 */
	public static class ConnectionsImpl extends AObjectImpl implements Connections {}
	public static class DataConnectionImpl extends AObjectImpl implements DataConnection {}
	public static class EventConnectionImpl extends AObjectImpl implements EventConnection {}
	public static class EventDataConnectionImpl extends AObjectImpl implements EventDataConnection {}
	public static class PortGroupConnectionImpl extends AObjectImpl implements PortGroupConnection {}
	public static class FeatureContextImpl extends AObjectImpl implements FeatureContext {}
	public static class DataAccessConnectionImpl extends AObjectImpl implements DataAccessConnection {}
	public static class ParameterEndImpl extends AObjectImpl implements ParameterEnd {}
	public static class ParameterConnectionImpl extends AObjectImpl implements ParameterConnection {}
	public static class BusAccessConnectionImpl extends AObjectImpl implements BusAccessConnection {}
	public static class DataAccessEndImpl extends AObjectImpl implements DataAccessEnd {}
	public static class BusAccessEndImpl extends AObjectImpl implements BusAccessEnd {}

	/**
	 * The order of the cls calls below fixes the class ids, because an id is the class's position
	 * in the package. Reordering or inserting a call renumbers every class after it.
	 */
	private ConnectionPackage() {
		super("connection");
		CorePackage core = CorePackage.eINSTANCE;
		// get casts the looked-up classifier to EClass, so these names must denote classes that
		// CorePackage has already built.
		EClass conn = core.get("Connection"), holder = core.get("PropertyHolder");
		EClass ref = PropertyPackage.eINSTANCE.get("ReferenceElement");
		// Connections gets id 0 and extends only AObject, so it has no name attribute.
		cls(Connections.class, ConnectionsImpl::new, core.get("AObject"));
		// DataConnection is id 1, and each later line takes the next id, up to BusAccessEnd at 11.
		cls(DataConnection.class, DataConnectionImpl::new, conn, ref);
		cls(EventConnection.class, EventConnectionImpl::new, conn, ref);
		cls(EventDataConnection.class, EventDataConnectionImpl::new, conn, ref);
		cls(PortGroupConnection.class, PortGroupConnectionImpl::new, conn, ref);
		// FeatureContext, the ends and the other holders inherit only the "name" attribute through
		// PropertyHolder and NamedElement.
		cls(FeatureContext.class, FeatureContextImpl::new, holder);
		cls(DataAccessConnection.class, DataAccessConnectionImpl::new, conn, ref);
		cls(ParameterEnd.class, ParameterEndImpl::new, holder);
		cls(ParameterConnection.class, ParameterConnectionImpl::new, conn, ref);
		cls(BusAccessConnection.class, BusAccessConnectionImpl::new, conn, ref);
		cls(DataAccessEnd.class, DataAccessEndImpl::new, holder);
		cls(BusAccessEnd.class, BusAccessEndImpl::new, holder);
	}
}
