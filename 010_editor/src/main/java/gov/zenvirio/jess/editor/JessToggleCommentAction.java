/*
 * Toggles a leading ';' line comment on the caret line, or on every line a selection touches, and
 * then restores the selection. run first records the selection's start and end as positions in the
 * JessEditorPlugin.SELECTION category. It then toggles the lines and repairs the document's line
 * information. Finally it reselects from the recorded offsets, and the finally block removes the
 * positions. setActiveEditor must supply the editor before run. If the editor is not a JessEditor,
 * the cast fails and the ClassCastException is logged.
 */
package gov.zenvirio.jess.editor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionDelegate;

public class JessToggleCommentAction extends ActionDelegate implements IEditorActionDelegate
{
    /**
     * Supplied by setActiveEditor, and cast to JessEditor on each run.
     */
    private IEditorPart m_editor;
    /**
     * Selection start, registered with the document during run. The fields are null once the
     * positions have been removed.
     */
    private Position m_startPosition;
    private Position m_endPosition;

    @Override
    public void run(IAction action)
    {
        JessDocument document = null;
        try
        {
            JessEditor editor = (JessEditor)m_editor;
            document = editor.getDocument();

            ISelectionProvider selectionProvider = editor.getSelectionProvider(); 
            ITextSelection textSelection = (ITextSelection)selectionProvider.getSelection();
            // If the positions cannot be registered, no line is edited. The finally block still
            // clears whatever was recorded.
            if (!recordSelectionPositions(document, textSelection))
            {
                return;
            }

            if (textSelection.isEmpty())
            {
                int caretOffset = editor.getDocumentOffsetAtCaret();
                final int lineIndex = document.getLineOfOffset(caretOffset);
                // A count of 1 toggles only the caret's line.
                toggleCommentOnLine(document, lineIndex, 1);
            }
            else
            {
                // toggle every line touched by the selection
                int startLine = textSelection.getStartLine();
                int endLine = textSelection.getEndLine();
                int numberOfLines = endLine - startLine + 1;
                toggleCommentOnLine(document, startLine, numberOfLines);
            }

            // Runs once, after every line has been edited and before the selection is rebuilt from
            // the recorded positions.
            document.repairLineInformation();
            resetSelection(document, selectionProvider);
        }
        catch (ClassCastException ex)
        {
            JessEditorPlugin.log(ex);
        }
        catch (BadLocationException ex)
        {
            JessEditorPlugin.log(ex);
        }
        finally
        {
            removeSelectionPositions(document);
        }
    }

    /**
     * Remove selection range positions from document. We call this routine in a
     * "finally" clause, so even if something fails, we remove them (and don't leak them).
     */
    private void removeSelectionPositions(JessDocument document)
    {
        if (document != null)
        {
            try
            {
                if (m_startPosition != null)
                {
                    document.removePosition(JessEditorPlugin.SELECTION, m_startPosition);
                }
                if (m_endPosition != null)
                {
                    document.removePosition(JessEditorPlugin.SELECTION, m_endPosition);
                }
                // The fields are cleared only when both removals succeed. If one throws, the stale
                // positions stay until the next run replaces them.
                m_endPosition = null;
                m_startPosition = null;
            }
            catch (BadPositionCategoryException ex)
            {
                JessEditorPlugin.log(ex);
            }
        }
    }

    /**
     * Save off position information about the current selection, so that after
     * we toggle "comments" on/off, we can set the selection back so it includes
     * all the same lines.
     */
    private boolean recordSelectionPositions(JessDocument document, ITextSelection selection)
    {
        // Example: 10 characters selected from offset 20 record positions at 20 and 30.
        // resetSelection reads these Position objects after the edits, not the original numbers.
        m_startPosition = new Position(selection.getOffset());
        m_endPosition = new Position(selection.getOffset() + selection.getLength());
        try
        {
            document.addPosition(JessEditorPlugin.SELECTION, m_startPosition);
            document.addPosition(JessEditorPlugin.SELECTION, m_endPosition);
            return true;
        }
        catch (BadLocationException ex)
        {
            JessEditorPlugin.log(ex);
        }
        catch (BadPositionCategoryException ex)
        {
            JessEditorPlugin.log(ex);
        }
        return false;
    }

    /**
     * Reset the selection to its original positions
     */
    private void resetSelection(JessDocument document, ISelectionProvider selectionProvider)
    {
        int startOffset = m_startPosition.getOffset();
        int endOffset = m_endPosition.getOffset();
        // Example: positions at 20 and 30 give a selection of length 10 starting at 20.
        int length = endOffset - startOffset;
        selectionProvider.setSelection(new TextSelection(startOffset, length));
    }

    void toggleCommentOnLine(IDocument document, final int baseLine, int numberOfLines)
    {
        try
        {
            // A count of zero leaves the document untouched.
            if(numberOfLines == 0)
            {
                return;
            }

            // The choice is made once for the whole block, so all lines move together. Example:
            // lines ";a" and "b" have a mismatch, so they become ";;a" and ";b".
            boolean shouldMakeComments = shouldMakeComments(document, baseLine, numberOfLines);

            for(int currentLine = 0; currentLine < numberOfLines; ++currentLine)
            {
                int lineNumber = baseLine + currentLine;
                // Each line offset is looked up after the earlier lines were edited, so a
                // one-character insert or delete above cannot misplace later lines.
                int offset = document.getLineOffset(lineNumber);
                if(shouldMakeComments)
                {
                   document.replace(offset, 0, ";");
                }
                else
                { 
                    // This branch runs only when every line starts with ';', so deleting one
                    // character always removes a semicolon. A line starting with ";;" loses one
                    // level.
                    document.replace(offset, 1, "");
                }
            }
        }
        catch(BadLocationException ex)
        {
            JessEditorPlugin.log(ex);
        }
    }

    private boolean shouldMakeComments(IDocument document, final int baseLine, int numberOfLines) throws BadLocationException
    {
        boolean hasMissmatch = false;
        for(int currentLine = 0; currentLine < numberOfLines; ++currentLine)
        {
            int lineNumber = baseLine + currentLine;
            int offset = document.getLineOffset(lineNumber);
            // An empty last line has no character to read, so it throws BadLocationException.
            // toggleCommentOnLine logs it before any line has been changed.
            if(!document.get(offset, 1).equals(";"))
            {
                hasMissmatch = true;
                break;
            }
        }
        return hasMissmatch;
    }

    @Override
    public void setActiveEditor(IAction action, IEditorPart editor)
    {
        m_editor = editor;
    }
}
