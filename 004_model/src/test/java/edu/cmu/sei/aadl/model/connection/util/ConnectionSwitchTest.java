/*
 * Exercises ConnectionSwitch and two adapter factories with objects built reflectively from their
 * package's EClass by name. The switch test overrides a few case methods with distinct labels, so
 * each doSwitch result shows which step of the walk up the type hierarchy answered first. The
 * adapter test has the factories return fixed adapters, so it can see which create method adapt
 * reached and that a second adapt reuses the adapter already attached.
 */
package edu.cmu.sei.aadl.model.connection.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import edu.cmu.sei.aadl.model.component.ComponentPackage;
import edu.cmu.sei.aadl.model.connection.ConnectionPackage;
import edu.cmu.sei.aadl.model.connection.DataConnection;
import edu.cmu.sei.aadl.model.core.Connection;
import edu.cmu.sei.aadl.model.core.ModeMember;
import edu.cmu.sei.aadl.model.core.PropertyHolder;
import edu.cmu.sei.aadl.model.property.PropertyPackage;
import edu.cmu.sei.aadl.model.property.util.PropertyAdapterFactory;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.Test;

public class ConnectionSwitchTest {
	/**
	 * Looks the class up by name in the package and instantiates it through EcoreUtil, so the test
	 * needs no package factory calls.
	 */
	static EObject create(org.eclipse.emf.ecore.EPackage p, String name) {
		return EcoreUtil.create((org.eclipse.emf.ecore.EClass) p.getEClassifier(name));
	}

	@Test
	public void dispatchesMostSpecificCaseFirstThenUpTheHierarchy() {
		// defaultCase answers only when every case met on the way returns null, which is what the
		// unoverridden cases here do.
		ConnectionSwitch sw = new ConnectionSwitch() {
			public Object caseDataConnection(DataConnection o) { return "data"; }
			public Object caseConnection(Connection o) { return "connection"; }
			public Object caseModeMember(ModeMember o) { return "mode member"; }
			public Object casePropertyHolder(PropertyHolder o) { return "holder"; }
			public Object defaultCase(EObject o) { return "default"; }
		};
		assertEquals("data", sw.doSwitch(create(ConnectionPackage.eINSTANCE, "DataConnection")));
		assertEquals("connection", sw.doSwitch(create(ConnectionPackage.eINSTANCE, "BusAccessConnection")));
		// The expected "holder" means ParameterEnd's walk meets none of the overridden connection
		// or mode member cases before PropertyHolder.
		assertEquals("holder", sw.doSwitch(create(ConnectionPackage.eINSTANCE, "ParameterEnd")));
		assertEquals("default", sw.doSwitch(create(ConnectionPackage.eINSTANCE, "Connections")));
		// a class of another package walks its first supertypes up to AObject, then the default
		assertEquals("default", sw.doSwitch(create(ComponentPackage.eINSTANCE, "ThreadType")));
		// With no overrides, every case and the default return null, so even a connection class
		// yields null.
		assertNull(new ConnectionSwitch().doSwitch(create(ConnectionPackage.eINSTANCE, "EventDataConnection")));
	}

	/**
	 * Matches only requests for its own class, so adapt finds an attached TypedAdapter through
	 * this check and otherwise asks the factory to create one.
	 */
	static class TypedAdapter extends AdapterImpl {
		public boolean isAdapterForType(Object type) { return type == TypedAdapter.class; }
	}

	@Test
	public void adapterFactoriesCreateTheAdapterOfTheObjectsTypeOnce() {
		final Adapter conn = new TypedAdapter(), value = new TypedAdapter();
		ConnectionAdapterFactory cf = new ConnectionAdapterFactory() {
			public Adapter createConnectionAdapter() { return conn; }
		};
		PropertyAdapterFactory pf = new PropertyAdapterFactory() {
			public Adapter createNumberValueAdapter() { return value; }
		};
		EObject ec = create(ConnectionPackage.eINSTANCE, "EventConnection");
		EObject rv = create(PropertyPackage.eINSTANCE, "RealValue");
		assertSame(conn, cf.adapt(ec, TypedAdapter.class));
		// The second adapt finds conn already in ec's adapters, so the factory does not attach it
		// again and the list keeps one entry.
		assertSame(conn, cf.adapt(ec, TypedAdapter.class));
		assertEquals(1, ec.eAdapters().size());
		assertSame(value, pf.adapt(rv, TypedAdapter.class)); // through caseNumberValue
		// StringValue reaches no overridden create method, so the factory returns null and adapt
		// gives null.
		assertNull(pf.adapt(create(PropertyPackage.eINSTANCE, "StringValue"), TypedAdapter.class));
	}
}
