/*
 * Looks up Jess source files in the source folders of one Java project, and also acts as the
 * delegate that saves and restores such containers. createSourceContainers reads the project's raw
 * classpath and wraps each source entry that resolves to a workspace folder in a
 * FolderSourceContainer. getMemento stores the project's element name and createSourceContainer
 * turns that name back into a project, so the two methods must stay in step.
 */
package gov.zenvirio.jess.debug.sourcelookup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourceContainerType;
import org.eclipse.debug.core.sourcelookup.ISourceContainerTypeDelegate;
import org.eclipse.debug.core.sourcelookup.containers.CompositeSourceContainer;
import org.eclipse.debug.core.sourcelookup.containers.FolderSourceContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * A project's source folders and container type.
 *
 */
public class JessSourceFolderSourceContainer extends CompositeSourceContainer
implements ISourceContainer, ISourceContainerTypeDelegate
{

  /**
   * This is the project whose classpath is read; only the one-argument constructor sets it.
   */
  private IJavaProject m_project;
  
  public JessSourceFolderSourceContainer(IJavaProject project)
  {
    m_project = project;
  }

  /**
   * This constructor leaves the project unset; the delegate methods never read this instance's
   * field.
   */
  public JessSourceFolderSourceContainer()
  {
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.containers.CompositeSourceContainer#createSourceContainers()
   */
  protected ISourceContainer[] createSourceContainers() throws CoreException
  {
    List sourceFolders = new ArrayList();
    IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
    // A closed project contributes no folders, so the result is an empty array.
    if (m_project.getProject().isOpen()) {
      IClasspathEntry[] entries = m_project.getRawClasspath();
      IClasspathEntry entry;
      for (int i = 0; i < entries.length; i++) {
        entry = entries[i];
        // Only source entries count; library, project, variable and container entries are skipped.
        if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
          // The entry path is workspace-absolute; if nothing is found there, findMember gives null
          // and the instanceof test drops the entry.
          IResource resource= root.findMember(entry.getPath());
                    if (resource instanceof IContainer) {
                      // true means subfolders are searched too, since the stack frame gives only the
                      // bare file name of a rule file that may sit in a subfolder.
                      sourceFolders.add(new FolderSourceContainer((IContainer) resource, true));
                    }
        }
      }
    }
    return (ISourceContainer[]) sourceFolders.toArray(new ISourceContainer[sourceFolders.size()]);
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourceContainer#getName()
   */
  public String getName()
  {
    return "Source Folder";
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.containers.AbstractSourceContainer#getType()
   */
  public ISourceContainerType getType()
  {
    // The id must match the source container type under which this class is registered.
    return getSourceContainerType("gov.zenvirio.jess.debug.sourceFolder");
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourceContainerTypeDelegate#createSourceContainer(java.lang.String)
   */
  public ISourceContainer createSourceContainer(String memento) throws CoreException
  {
    // The memento is the project name.
    return new JessSourceFolderSourceContainer(JavaCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(memento)));
  }
  /**
   * @see org.eclipse.debug.core.sourcelookup.ISourceContainerTypeDelegate#getMemento(org.eclipse.debug.core.sourcelookup.ISourceContainer)
   */
  public String getMemento(ISourceContainer container) throws CoreException
  {
    // The container must be of this class, or the cast throws ClassCastException.
    return ((JessSourceFolderSourceContainer) container).m_project.getElementName();
  }

}
