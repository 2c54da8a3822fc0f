/* Stand-in for a piece of the host AADL tool, written from this project's callers; see the class comment. */
package edu.cmu.sei.osate.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/** Stands in for the host AADL tool's project nature: tells whether a project is an AADL project. */
public class AadlNature {
	public static final String ID = AadlNature.class.getName();

	public static boolean hasNature(IProject project) {
		try {
			return project.hasNature(ID);
		} catch (CoreException e) {
			return false;
		}
	}
}
