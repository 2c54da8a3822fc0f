/*
 * Editor action that moves the caret forward to the start of the next Jess expression in the
 * active editor, with no selection.
 */
package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class GotoNextExpressionAction implements IEditorActionDelegate
{
    private IEditorPart m_editor;

    public void run(IAction action)
    {
        // The caret goes to the first expression start after it.
        JessEditor editor = (JessEditor) m_editor;
        ExpressionDescriptor[] starts = editor.getExpressionStarts();
        int caret = editor.getDocumentOffsetAtCaret();
        for (int i = 0; i < starts.length; i++)
        {
            // The test is strictly greater, so a caret already at an expression start moves on to
            // the following one; when no later start exists, the caret stays where it is.
            if (starts[i].getStart() > caret)
            {
                editor.selectAndReveal(starts[i].getStart(), 0);
                return;
            }
        }
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
    }

    /**
     * The editor stored here is cast to JessEditor in run.
     */
    public void setActiveEditor(IAction action, IEditorPart targetEditor)
    {
        m_editor = targetEditor;
    }

}
