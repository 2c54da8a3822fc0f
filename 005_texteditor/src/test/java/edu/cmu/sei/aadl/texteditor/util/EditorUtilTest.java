/*
 * Loads monitor.aaxl once through OsateResourceManager and checks the exact text AadlInfo builds
 * for classifiers, features, flows, connections and subcomponents, plus which characters
 * AadlWhitespaceDetector accepts. Elements are fetched by name from anywhere in the model, so each
 * name used must be unique there.
 */
package edu.cmu.sei.aadl.texteditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.cmu.sei.aadl.model.core.AadlSpec;
import edu.cmu.sei.aadl.model.core.ComponentImpl;
import edu.cmu.sei.aadl.model.core.ComponentType;
import edu.cmu.sei.aadl.model.core.Connection;
import edu.cmu.sei.aadl.model.core.Feature;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.model.core.Subcomponent;
import edu.cmu.sei.aadl.model.flow.FlowSpec;
import edu.cmu.sei.aadl.model.pluginsupport.OsateResourceManager;
import edu.cmu.sei.aadl.texteditor.DiskFile;

import java.io.File;

import org.eclipse.emf.ecore.EObject;
import org.junit.Test;

public class EditorUtilTest {
	/**
	 * Built at class load from the resource's first content; a failure here fails every test in
	 * the class.
	 */
	private static final AadlSpec SPEC = (AadlSpec) OsateResourceManager.getResource(DiskFile.of(new File("example/monitor.aaxl"))).getContents().get(0);

	/**
	 * Returns the first descendant with a matching name, or null; the cast needs every descendant
	 * to be a NamedElement.
	 */
	private static NamedElement find(String name) {
		// The lambda adapts eAllContents to Iterable for the for-each, giving a fresh tree
		// iterator per call.
		for (EObject e : (Iterable<EObject>) () -> SPEC.eAllContents()) {
			if (name.equals(((NamedElement) e).getName())) {
				return (NamedElement) e;
			}
		}
		return null;
	}

	@Test
	public void describesClassifiersFeaturesFlowsConnectionsAndSubcomponents() {
		ComponentType sensor = (ComponentType) find("Sensor"), monitor = (ComponentType) find("Monitor");
		ComponentImpl impl = (ComponentImpl) find("Monitor.impl");
		assertEquals("<no classifier>", AadlInfo.getClassifierDescription(null));
		// Expected form: the classifier line, then the feature on a line indented three spaces as
		// name, direction, kind and classifier.
		assertEquals("thread Sensor\n   reading: out data port Temperature", AadlInfo.getFeatureDescription(sensor, (Feature) find("reading")));
		assertEquals("process Monitor\n   link: requires bus access Net", AadlInfo.getFeatureDescription(monitor, (Feature) find("link")));
		assertEquals("thread Sensor\n   f1: flow source reading", AadlInfo.getFlowSpecDescription(sensor, (FlowSpec) find("f1")));
		assertEquals("thread Filter\n   p1: flow path input -> output",
				AadlInfo.getFlowSpecDescription((ComponentType) find("Filter"), (FlowSpec) find("p1")));
		// Connections appear under a "connections" line indented two spaces, with each connection
		// indented four.
		assertEquals("process implementation Monitor.impl\n  connections\n    c1: s.reading -> f.input",
				AadlInfo.getConnectionDescription(impl, (Connection) find("c1")));
		assertEquals("process implementation Monitor.impl\n  s: thread Sensor", AadlInfo.getSubcomponentDescription(impl, (Subcomponent) find("s")));
	}

	@Test
	public void describesAnEventDataPortAsSuch() {
		// The expected text ends at "port", with no classifier after it as "reading" has.
		assertEquals("thread Sensor\n   alarm: out event data port",
				AadlInfo.getFeatureDescription((ComponentType) find("Sensor"), (Feature) find("alarm")));
	}

	@Test
	public void whitespaceFollowsCharacterIsWhitespace() {
		AadlWhitespaceDetector detector = new AadlWhitespaceDetector();
		assertTrue(detector.isWhitespace('\t') && detector.isWhitespace('\n') && detector.isWhitespace('\u2003'));
		assertFalse(detector.isWhitespace('a') || detector.isWhitespace('\u00a0'));
	}
}
