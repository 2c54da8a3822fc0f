/* Stand-in for a piece of the host AADL tool, written from this project's callers; see the class comment. */
package edu.cmu.sei.osate.core.builder;

import edu.cmu.sei.aadl.model.component.ComponentPackage;
import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.AadlSpec;
import edu.cmu.sei.aadl.model.core.CorePackage;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.model.feature.FeaturePackage;
import edu.cmu.sei.aadl.model.parsesupport.LocationReference;
import edu.cmu.sei.aadl.model.property.PropertyPackage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Stands in for the host AADL tool's builder (its AADL compiler). It does not compile: it reads
 * only the top-level declaration headers of the text ("thread T", "thread implementation T.i",
 * "package P", "property set S is", "port group G") with their lines. A declaration runs to its
 * "end name;" line; headers inside it are not top-level.
 */
public class AadlBuilder {
	private static final Pattern HEADER = Pattern.compile("(package|property\\s+set|port\\s+group|(bus|data|device|memory|processor"
			+ "|process|thread\\s+group|thread|system|subprogram)(\\s+implementation)?)\\s+([\\w.:]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * Sets the location of each top-level declaration of the resource's spec to the line of its
	 * header in the .aadl file beside the .aaxl file.
	 */
	public static void addLocationInformation(Resource res) {
		Map<String, Integer> lines = new HashMap<>();
		String aadl = res.getURI().trimFileExtension().appendFileExtension("aadl").toFileString();
		try (BufferedReader in = new BufferedReader(new FileReader(aadl))) {
			scan(in, (m, line) -> lines.put(m.group(4).toLowerCase(), line));
		} catch (IOException e) {
			return;
		}
		for (EObject root : res.getContents()) {
			for (EObject decl : root.eContents()) {
				Integer line = decl instanceof NamedElement ? lines.get(String.valueOf(((NamedElement) decl).getName()).toLowerCase()) : null;
				if (line != null) {
					((AObject) decl).setLocationReference(new LocationReference(line));
				}
			}
		}
	}

	public AadlSpec parseSingleAadlFile(IFile file, IProgressMonitor monitor) throws CoreException {
		AadlSpec spec = (AadlSpec) EcoreUtil.create(CorePackage.eINSTANCE.get("AadlSpec"));
		try (BufferedReader in = new BufferedReader(new InputStreamReader(file.getContents(), file.getCharset()))) {
			scan(in, (m, line) -> {
				String kind = m.group(1).toLowerCase();
				EClass c;
				List list;
				if (kind.equals("package")) {
					c = CorePackage.eINSTANCE.get("AadlPackage");
					list = spec.getAadlPackage();
				} else if (kind.startsWith("property")) {
					c = PropertyPackage.eINSTANCE.get("PropertySet");
					list = spec.getPropertySet();
				} else if (kind.startsWith("port")) {
					c = FeaturePackage.eINSTANCE.get("PortGroupType");
					list = spec.getPortGroupType();
				} else {
					StringBuilder category = new StringBuilder();
					for (String word : m.group(2).toLowerCase().split("\\s+")) {
						category.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
					}
					c = ComponentPackage.eINSTANCE.get(category + (m.group(3) == null ? "Type" : "Impl"));
					list = spec.getClassifier();
				}
				AObject decl = (AObject) EcoreUtil.create(c);
				decl.eSet(c.getEStructuralFeature("name"), m.group(4));
				decl.setLocationReference(new LocationReference(line));
				list.add(decl);
			});
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "edu.cmu.sei.osate.core", e.getMessage(), e));
		}
		return spec;
	}

	private static void scan(BufferedReader in, BiConsumer<Matcher, Integer> header) throws IOException {
		String open = null;
		int lineNumber = 0;
		for (String line; (line = in.readLine()) != null;) {
			lineNumber++;
			String text = line.replaceFirst("--.*", "").trim();
			Matcher m = HEADER.matcher(text);
			if (open == null && m.lookingAt()) {
				open = m.group(4);
				header.accept(m, lineNumber);
			} else if (open != null && text.matches("(?i)end\\s+" + Pattern.quote(open) + "\\s*;")) {
				open = null;
			}
		}
	}
}
