/*
 * Gives every launch the same default source path: one container covering all open Java projects
 * in the workspace.
 */
package gov.zenvirio.jess.debug.sourcelookup;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate;

/**
 * A everything-is-workspace path computer 
 * for a Jess debug model.
 *
 */
public class JessSourcePathComputerDelegate implements ISourcePathComputerDelegate {

  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate#computeSourceContainers(org.eclipse.debug.core.ILaunchConfiguration, org.eclipse.core.runtime.IProgressMonitor)
   */
  public ISourceContainer[] computeSourceContainers(ILaunchConfiguration configuration, IProgressMonitor monitor)
  throws CoreException
  { 
  	// Neither the configuration nor the monitor is read, and each call builds a new container.
  	return new ISourceContainer[]{new JessWorkspaceSourceContainer()};
  }

}
