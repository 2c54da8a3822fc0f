package edu.cmu.sei.aadl.model.pluginsupport;

import edu.cmu.sei.aadl.model.component.ComponentPackage;
import edu.cmu.sei.aadl.model.connection.ConnectionPackage;
import edu.cmu.sei.aadl.model.feature.FeaturePackage;
import edu.cmu.sei.aadl.model.flow.FlowPackage;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/** Loads the model files (.aaxl, XMI) of the workspace into one resource set. */
public class OsateResourceManager {
	private static final ResourceSet resourceSet = new ResourceSetImpl();

	static {
		// The packages register their nsURIs when first used; the loader needs all of them.
		Object[] packages = {ComponentPackage.eINSTANCE, ConnectionPackage.eINSTANCE, FeaturePackage.eINSTANCE, FlowPackage.eINSTANCE};
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
	}

	/** Loads the file, reloading it when it was loaded before so the contents are the file's. */
	public static Resource getResource(IResource file) {
		URI uri = URI.createFileURI(file.getLocation().toOSString());
		Resource res = resourceSet.getResource(uri, false);
		if (res != null) {
			res.unload();
		}
		return resourceSet.getResource(uri, true);
	}
}
