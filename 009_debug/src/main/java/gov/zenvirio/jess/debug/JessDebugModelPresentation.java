/*
 * Gives the debug views text for Jess variables, debug elements and line breakpoints, computes a
 * value's detail string, and maps a breakpoint or file to an editor input and an editor id. When
 * reading platform state fails, the error is logged through JessDebugPlugin and the result is a
 * null label or an empty detail, not an exception.
 */
package gov.zenvirio.jess.debug;

import gov.zenvirio.jess.debug.model.AbstractJessVariable;
import gov.zenvirio.jess.debug.model.JessDebugElement;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.IValueDetailListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Labels for the Jess debug model and its breakpoints, and the editor that shows a frame's file.
 */
public class JessDebugModelPresentation extends LabelProvider implements IDebugModelPresentation {
    /**
     * Presentation attributes are ignored; labels do not depend on them.
     */
    public void setAttribute(String attribute, Object value) {
    }

    /**
     * null means no image is shown for any element.
     */
    public Image getImage(Object element) {
        return null;
    }

    public String getText(Object element) {
        // Checked first, so if a variable also is a JessDebugElement it shows its label rather
        // than its name.
        if (element instanceof AbstractJessVariable)
            return ((AbstractJessVariable) element).getLabel();
        if (element instanceof JessDebugElement)
            return ((JessDebugElement) element).getName();
        if (element instanceof ILineBreakpoint) {
            try {
                ILineBreakpoint breakpoint = (ILineBreakpoint) element;
                return breakpoint.getMarker().getResource().getName() + " [line: " + breakpoint.getLineNumber() + "]";
            } catch (CoreException e) {
                JessDebugPlugin.log(e);
            }
        }
        // Also reached when a breakpoint's marker could not be read.
        return null;
    }

    public void computeDetail(IValue value, IValueDetailListener listener) {
        // Starts empty so the listener is told even when reading the value fails.
        String detail = "";
        try {
            detail = value.getValueString();
        } catch (DebugException e) {
            JessDebugPlugin.log(e);
        }
        listener.detailComputed(value, detail);
    }

    public IEditorInput getEditorInput(Object element) {
        // A breakpoint is replaced by its marker's resource, so it opens the file it sits in;
        // anything that is not then an IFile gives null.
        if (element instanceof ILineBreakpoint)
            element = ((ILineBreakpoint) element).getMarker().getResource();
        return element instanceof IFile ? new FileEditorInput((IFile) element) : null;
    }

    public String getEditorId(IEditorInput input, Object element) {
        // Chosen by file name; with no editor registered for that name, the default text editor is
        // used.
        IEditorDescriptor editor = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(input.getName());
        return editor == null ? EditorsUI.DEFAULT_TEXT_EDITOR_ID : editor.getId();
    }
}
