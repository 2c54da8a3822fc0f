/*
 * Runs the format command on the active JessEditor: the workbench calls setActiveEditor to record
 * the editor, and run then formats it.
 */
package gov.zenvirio.jess.editor;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Formats the document (or the selected lines) of the active JessEditor.
 */
public class JessFormatAction extends ActionDelegate implements IEditorActionDelegate
{
    private IEditorPart m_editor;

    /**
     * Assumes setActiveEditor has already supplied an editor that is a JessEditor.
     */
    @Override
    public void run(IAction action)
    {
        ((JessEditor) m_editor).format();
    }

    @Override
    public void setActiveEditor(IAction action, IEditorPart editor)
    {
        m_editor = editor;
    }
}
