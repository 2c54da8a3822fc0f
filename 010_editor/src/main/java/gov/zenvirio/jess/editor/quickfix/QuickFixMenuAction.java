/*
 * Runs Quick Fix for the line holding the editor's caret, so the action works from a menu without
 * a ruler click.
 */
package gov.zenvirio.jess.editor.quickfix;

import gov.zenvirio.jess.editor.JessDocument;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.ui.texteditor.ITextEditor;

public class QuickFixMenuAction extends AbstractQuickFixAction
{
  public QuickFixMenuAction(ITextEditor editor, IVerticalRulerInfo rulerInfo)
  {
    super(editor, rulerInfo);
  }
  
  protected int getLastClickedLine() throws BadLocationException
  {
    // Stays -1 when the editor has no viewer, a value that no marker line can equal.
    int lastLine = -1;
    SourceViewer viewer = m_editor.getViewer();
    if (viewer != null)
    {
      int offset = m_editor.getDocumentOffsetAtCaret();
      JessDocument document = m_editor.getDocument();
      lastLine = document.getLineOfOffset(offset);
    }
    
    return lastLine;
  }
}
