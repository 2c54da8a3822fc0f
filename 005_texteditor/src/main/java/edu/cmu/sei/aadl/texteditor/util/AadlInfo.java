/*
 * Builds multi-line description texts for classifiers, features, flow specifications, connections
 * and subcomponents. Each public method starts with the owning classifier's line from
 * getClassifierDescription, then adds an indented line for the element. The private helpers choose
 * a category or kind word with instanceof tests; in getCategory and getActualFeatureDescription
 * the first matching test decides the wording.
 */
package edu.cmu.sei.aadl.texteditor.util;

import edu.cmu.sei.aadl.model.component.BusClassifier;
import edu.cmu.sei.aadl.model.component.DataClassifier;
import edu.cmu.sei.aadl.model.component.DeviceClassifier;
import edu.cmu.sei.aadl.model.component.MemoryClassifier;
import edu.cmu.sei.aadl.model.component.ProcessClassifier;
import edu.cmu.sei.aadl.model.component.ProcessorClassifier;
import edu.cmu.sei.aadl.model.component.SubprogramClassifier;
import edu.cmu.sei.aadl.model.component.SystemClassifier;
import edu.cmu.sei.aadl.model.component.ThreadClassifier;
import edu.cmu.sei.aadl.model.component.ThreadGroupClassifier;
import edu.cmu.sei.aadl.model.core.ComponentClassifier;
import edu.cmu.sei.aadl.model.core.ComponentImpl;
import edu.cmu.sei.aadl.model.core.ComponentType;
import edu.cmu.sei.aadl.model.core.Connection;
import edu.cmu.sei.aadl.model.core.Feature;
import edu.cmu.sei.aadl.model.core.Subcomponent;
import edu.cmu.sei.aadl.model.feature.AccessDirection;
import edu.cmu.sei.aadl.model.feature.BusAccess;
import edu.cmu.sei.aadl.model.feature.ComponentAccess;
import edu.cmu.sei.aadl.model.feature.DataAccess;
import edu.cmu.sei.aadl.model.feature.DataPort;
import edu.cmu.sei.aadl.model.feature.EventDataPort;
import edu.cmu.sei.aadl.model.feature.EventPort;
import edu.cmu.sei.aadl.model.feature.Parameter;
import edu.cmu.sei.aadl.model.feature.Port;
import edu.cmu.sei.aadl.model.feature.PortGroup;
import edu.cmu.sei.aadl.model.feature.ServerSubprogram;
import edu.cmu.sei.aadl.model.feature.Subprogram;
import edu.cmu.sei.aadl.model.flow.FlowPathSpec;
import edu.cmu.sei.aadl.model.flow.FlowSinkSpec;
import edu.cmu.sei.aadl.model.flow.FlowSourceSpec;
import edu.cmu.sei.aadl.model.flow.FlowSpec;

/**
 * Utility class that computes descriptions for classifiers, features and connections. 
 */
public class AadlInfo {
	
	/**
	 * Produces the category, then " implementation" for implementations, then the name. For
	 * example, a thread-category implementation named T.impl gives "thread implementation T.impl",
	 * and null gives "<no classifier>".
	 */
	public static String getClassifierDescription(ComponentClassifier comp) {
		if (comp == null) {
			return "<no classifier>";
		}
		String cat = getCategory(comp);
		if (cat == null) {
			return "<no classifier category>";
		}
		StringBuffer sb = new StringBuffer(cat);
		if (comp instanceof ComponentImpl) {
			sb.append(" implementation");
		}
		sb.append(' ');
		sb.append(comp.getName());
		return sb.toString();
	}
	
	/**
	 * The classifier line is followed by a newline, three spaces, "name: " and the feature text.
	 * For example, data port p under thread T gives a second line "   p: <direction> data port
	 * <data classifier name>".
	 */
	public static String getFeatureDescription(ComponentType classifier, Feature feat) {
		StringBuffer sb = new StringBuffer(getClassifierDescription(classifier));
		sb.append('\n');
		sb.append("   ");
		sb.append(feat.getName());
		sb.append(": ");
		sb.append(getActualFeatureDescription(feat));
		return sb.toString();
	}
	
	/**
	 * Same layout as getFeatureDescription, with "flow " placed before the path, source or sink
	 * text.
	 */
	public static String getFlowSpecDescription(ComponentType classifier, FlowSpec fs) {
		StringBuffer sb = new StringBuffer(getClassifierDescription(classifier));
		sb.append('\n');
		sb.append("   ");
		sb.append(fs.getName());
		sb.append(": flow ");
		sb.append(getActualFlowSpecDescription(fs));
		return sb.toString();
	}
	
	/**
	 * Puts the connection under a "connections" heading indented two spaces, with the connection
	 * indented four, as name: source -> destination using qualified names.
	 */
	public static String getConnectionDescription(ComponentImpl impl, Connection conn) {
		StringBuffer sb = new StringBuffer(getClassifierDescription(impl));
		sb.append("\n  connections\n    ");
		sb.append(conn.getName());
		sb.append(": ");
		sb.append(conn.getSrcQualifiedName());
		sb.append(" -> ");
		sb.append(conn.getDstQualifiedName());
		return sb.toString();
	}
	
	/**
	 * Indents the subcomponent two spaces; when no classifier is resolved the text ends right
	 * after "name: ".
	 */
	public static String getSubcomponentDescription(ComponentImpl impl, Subcomponent sc) {
		StringBuffer sb = new StringBuffer(getClassifierDescription(impl));
		sb.append('\n');
		sb.append("  ");
		sb.append(sc.getName());
		sb.append(": ");
		ComponentClassifier classifier = sc.getXAllClassifier();
		if (classifier != null) {
			sb.append(getCategory(classifier));
			sb.append(" ");			
			sb.append(classifier.getName());
		}
		return sb.toString();
	}
	
	/**
	 * Only the first matching classifier interface counts; a classifier matching none gets "<no
	 * defined category>" rather than null.
	 */
	private static String getCategory(ComponentClassifier comp) {
		if (comp instanceof BusClassifier) return "bus";
		if (comp instanceof DataClassifier) return"data";		
		if (comp instanceof DeviceClassifier) return "device";		
		if (comp instanceof MemoryClassifier) return "memory";		
		if (comp instanceof ProcessClassifier) return"process";		
		if (comp instanceof ProcessorClassifier) return "processor";		
		if (comp instanceof ThreadClassifier) return"thread";		
		if (comp instanceof ThreadGroupClassifier) return "thread group";		
		if (comp instanceof SystemClassifier) return"system";
		if (comp instanceof SubprogramClassifier) return "subprogram";
		return "<no defined category>";
	}
	
	/**
	 * Access features are tested before the other kinds, and ServerSubprogram before Subprogram,
	 * so the earlier wording wins when a feature matches both; unmatched features read
	 * "<non-port>".
	 */
	private static String getActualFeatureDescription(Feature feat) {
		if (feat instanceof ComponentAccess) {
			return getAccessDescription((ComponentAccess)feat);
		}
		if (feat instanceof Parameter) {
			Parameter param = (Parameter)feat;
			return param.getAllDirection().toString() + " parameter ";
		}
		if (feat instanceof Port) {
			return getPortDescription((Port)feat);
		}
		if (feat instanceof PortGroup) {
			return "port group " + ((PortGroup)feat).getQualifiedClassifierName();
		}
		if (feat instanceof ServerSubprogram) {
			return "server subprogram " + ((ServerSubprogram)feat).getQualifiedClassifierName();
		}
		if (feat instanceof Subprogram) {
			return "subprogram " + ((Subprogram)feat).getQualifiedClassifierName();
		}
		return "<non-port>";
	}
 
	private static String getAccessDescription(ComponentAccess ca) {
		StringBuffer sb = new StringBuffer();
		
		// Every direction other than provided is described as requires.
		if (ca.getAllDirection() == AccessDirection.PROVIDED_LITERAL) {
			sb.append("provides ");
		} else {
			sb.append("requires ");
		}
		
		// When the bus or data classifier is not resolved, the text ends with the kind words and a
		// trailing space.
		if (ca instanceof BusAccess) {
			sb.append("bus access ");
			BusClassifier busClassifier = ((BusAccess)ca).getAllBusClassifier();
			if (busClassifier != null) {
				sb.append(busClassifier.getName());
			} 
		}
		
		if (ca instanceof DataAccess) {
			sb.append("data access ");
			DataClassifier dataClassifier = ((DataAccess)ca).getAllDataClassifier();
			if (dataClassifier != null) {
				sb.append(dataClassifier.getName());
			} 
		}
		
		return sb.toString();
	}
	
	/**
	 * Starts with the direction text. The kind tests are independent, so each matching port kind
	 * appends its own phrase, and a data port's classifier name is added only when set.
	 */
	private static String getPortDescription(Port p) {
		StringBuffer sb = new StringBuffer();
		sb.append(p.getAllDirection().toString());
		if (p instanceof DataPort) {
			sb.append(" data port ");
			DataClassifier dc = ((DataPort)p).getDataClassifier();
			if (dc != null) {
				sb.append(dc.getName());
			}
		}
		
		if (p instanceof EventPort) {
			sb.append(" event port");
		}
		
		if (p instanceof EventDataPort) {
			sb.append(" event data port");
		}
		
		return sb.toString();
	}
	
	/**
	 * Path specs show source and destination, source specs only the destination, and sink specs
	 * only the source; any other flow spec kind yields an empty string.
	 */
	private static String getActualFlowSpecDescription(FlowSpec fs) {
		StringBuffer sb = new StringBuffer();
		
		if (fs instanceof FlowPathSpec) {
			sb.append("path ");
			sb.append(fs.getSrcQualifiedName());
			sb.append(" -> ");
			sb.append(fs.getDstQualifiedName());
		}
		
		if (fs instanceof FlowSourceSpec) {
			sb.append("source ");
			sb.append(fs.getDstQualifiedName());
		}
		
		if (fs instanceof FlowSinkSpec) {
			sb.append("sink ");
			sb.append(fs.getSrcQualifiedName());
		}
		return sb.toString();
	}
	
}
