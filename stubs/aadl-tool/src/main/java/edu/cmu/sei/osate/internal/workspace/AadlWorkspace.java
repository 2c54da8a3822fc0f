/* Stand-in for a piece of the host AADL tool, written from this project's callers; see the class comment. */
package edu.cmu.sei.osate.internal.workspace;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;

/**
 * Stands in for the host AADL tool's workspace model: finds the .aaxl model file the tool's
 * builder leaves beside an .aadl file.
 */
public class AadlWorkspace {
	private static final AadlWorkspace workspace = new AadlWorkspace();

	public static AadlWorkspace getAadlWorkspace() {
		return workspace;
	}

	public AadlProject getAadlProject(IResource resource) {
		return new AadlProject();
	}

	public static class AadlProject {
		/** The .aaxl file of the same name beside the .aadl file, or null when there is none. */
		public IResource getRecentAaxlFile(IFile aadlFile) {
			IFile aaxl = aadlFile.getParent().getFile(new Path(aadlFile.getName()).removeFileExtension().addFileExtension("aaxl"));
			return aaxl.exists() ? aaxl : null;
		}
	}
}
