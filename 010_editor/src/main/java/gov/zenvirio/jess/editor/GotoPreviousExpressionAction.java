package gov.zenvirio.jess.editor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class GotoPreviousExpressionAction implements IEditorActionDelegate
{
    private IEditorPart m_editor;

    public void run(IAction action)
    {
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
    }

    /**
     * The workbench calls this when the active editor changes, and the editor is kept in m_editor.
     */
    public void setActiveEditor(IAction action, IEditorPart targetEditor)
    {
        m_editor = targetEditor;
    }

}
