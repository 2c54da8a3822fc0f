/*
 * Searches every open Java project in the workspace for Jess sources by nesting one
 * JessSourceFolderSourceContainer per project. The class also serves as its own type delegate.
 * Because it holds no state, its memento is a fixed string and restoring it returns this same
 * instance.
 */
package gov.zenvirio.jess.debug.sourcelookup;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourceContainerType;
import org.eclipse.debug.core.sourcelookup.ISourceContainerTypeDelegate;
import org.eclipse.debug.core.sourcelookup.containers.CompositeSourceContainer;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * The workspace and container type.
 * 
 */
public class JessWorkspaceSourceContainer extends CompositeSourceContainer implements
    ISourceContainer, ISourceContainerTypeDelegate
{
  
  /**
   * @see org.eclipse.debug.core.sourcelookup.containers.CompositeSourceContainer#createSourceContainers()
   */
  protected ISourceContainer[] createSourceContainers() throws CoreException
  {
    // This list includes closed projects, which the loop below filters out.
    IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
    ArrayList containers = new ArrayList();
    for (int i = 0; i < projects.length; i++) {
      if (projects[i].isOpen()) {
        IJavaProject project = JavaCore.create(projects[i]);
        // Projects whose Java model does not exist are skipped, so projects that are not Java
        // projects add nothing.
        if (project != null && project.exists()) {
          containers.add(new JessSourceFolderSourceContainer(project));
        }
      }
    }
    // With no open Java projects, the array is empty.
    return (ISourceContainer[]) containers.toArray(new ISourceContainer[containers.size()]);
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourceContainer#getName()
   */
  public String getName()
  {
    return "Workspace";
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.containers.AbstractSourceContainer#getType()
   */
  public ISourceContainerType getType()
  {
    // The id must match the source container type under which this class is registered.
    return getSourceContainerType("gov.zenvirio.jess.debug.workspace");
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourceContainerTypeDelegate#createSourceContainer(java.lang.String)
   */
  public ISourceContainer createSourceContainer(String memento) throws CoreException
  {
    // The memento is ignored, since every instance searches the same workspace.
    return this;
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourceContainerTypeDelegate#getMemento(org.eclipse.debug.core.sourcelookup.ISourceContainer)
   */
  public String getMemento(ISourceContainer container) throws CoreException
  {
    return "Workspace";
  }
}
