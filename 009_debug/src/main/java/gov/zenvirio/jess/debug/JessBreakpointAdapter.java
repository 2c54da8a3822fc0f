/*
 * Lets an editor toggle Jess line breakpoints. A text selection's start line, or the line clicked
 * in the ruler, becomes a 1-based line number, and the editor input is adapted to a workspace
 * resource. A Jess breakpoint already on that resource and line is deleted. Otherwise a new line
 * breakpoint is created and registered with the platform breakpoint manager inside a workspace
 * operation. Method breakpoints and watchpoints are never offered.
 */
package gov.zenvirio.jess.debug;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.editors.text.TextEditor;

public class JessBreakpointAdapter
     implements IToggleBreakpointsTarget {

  /**
   * Shared cache of the IResource class object used as the adapter key; it is filled on the first
   * toggle and reused after that.
   */
  static Class resourceClass;

  public boolean canToggleLineBreakpoints(IWorkbenchPart part,
                                          ISelection selection) {
    // Any text selection qualifies here; the editor type is checked only when toggling, so a part
    // that is not a TextEditor passes this test but then does nothing.
    return selection instanceof ITextSelection;
  }

  public void toggleLineBreakpoints(IWorkbenchPart part, ISelection selection)
      throws CoreException {
    if (part instanceof TextEditor) {
      IEditorPart editor = (IEditorPart)part;
      ITextSelection textSelection = (ITextSelection)selection;
      int line = textSelection.getStartLine() + 1;  // selection lines are 0-based
      toggleBreakpointOnLine(editor, line);
    }
  }

  /**
   * Expects a 1-based line number. The selection path and the ruler action both reach here after
   * adding 1 to a 0-based line.
   */
  public void toggleBreakpointOnLine(IEditorPart editor, final int line)
      throws CoreException {
    final IEditorInput editorInput = editor.getEditorInput();
    Class clazz = resourceClass;
    if (clazz == null) {
      try {
        clazz = Class.forName("org.eclipse.core.resources.IResource");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      resourceClass = clazz;
      }
    final IResource file = (IResource)editorInput.getAdapter(clazz);
    // An input that is no workspace resource, such as an external file, can carry no breakpoint
    // marker, so there is nothing to toggle.
    if (file == null) {
      return;
    }

    // Only breakpoints registered under this plugin's id are scanned. The first one with the same
    // resource and line is deleted, so a second toggle on a line undoes the first. The cast treats
    // every such breakpoint as a line breakpoint.
    IBreakpoint[] breakpoints = JessDebugPlugin.getBreakpoints();
    for (int i = 0; i < breakpoints.length; ++i) {
      if (file.equals(breakpoints[i].getMarker().getResource()) &&
          ((ILineBreakpoint)breakpoints[i]).getLineNumber() == line) {
        breakpoints[i].delete();
        return;
      }
    }

    // Creating the marker and registering the breakpoint run as one workspace runnable, so the
    // resource change notifications they cause are batched together.
    IWorkspaceRunnable runnable = new IWorkspaceRunnable() {
      public void run(IProgressMonitor monitor)
          throws CoreException {
        JessDebugLineBreakpoint breakpoint =
            new JessDebugLineBreakpoint(file, line);
        DebugPlugin plugin = DebugPlugin.getDefault();
        plugin.getBreakpointManager().addBreakpoint(breakpoint);
      }
    };

    // Runs with no scheduling rule, no flags and no progress monitor.
    file.getWorkspace().run(runnable, null, 0, null);
  }

  public void toggleMethodBreakpoints(IWorkbenchPart part,
                                      ISelection selection) {}

  public boolean canToggleMethodBreakpoints(IWorkbenchPart part,
                                            ISelection selection) {
    // Method breakpoints and watchpoints are never offered, and the matching toggle methods do
    // nothing.
    return false;
  }

  public void toggleWatchpoints(IWorkbenchPart part, ISelection selection) {}

  public boolean canToggleWatchpoints(IWorkbenchPart part,
                                      ISelection selection) {
    return false;
  }
}
