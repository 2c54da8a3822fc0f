package gov.zenvirio.jess.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Pairs a quote character the way PairedCharacterListener pairs parentheses, but runs after the
 * widget has inserted the typed quote. An opening quote (an odd count on the line up to the caret)
 * gets its closing partner after the caret; a closing quote typed just before an existing one
 * replaces it, so the caret simply moves past it.
 */
public class QuoteCharacterListener extends KeyAdapter
{
  private final JessEditor m_editor;
  private final char m_quote;

  public QuoteCharacterListener(JessEditor editor, char quote)
  {
    m_editor = editor;
    m_quote = quote;
  }

  public void keyPressed(KeyEvent event)
  {
    if (event.character != m_quote)
      return;
    try
    {
      int position = m_editor.getDocumentOffsetAtCaret();
      IDocument document = m_editor.getDocument();
      IRegion line = document.getLineInformationOfOffset(position);
      String before = document.get(line.getOffset(), position - line.getOffset());
      int count = 0;
      for (int i = 0; i < before.length(); i++)
        if (before.charAt(i) == m_quote && (i == 0 || before.charAt(i - 1) != '\\'))
          ++count;
      if (count % 2 == 1)
        document.replace(position, 0, String.valueOf(m_quote));
      else if (position < document.getLength() && document.getChar(position) == m_quote)
        document.replace(position, 1, "");
      else
        return;
      m_editor.getViewer().getTextWidget().setCaretOffset(m_editor.getCaretOffsetAtDocument(position));
    }
    catch (BadLocationException ex)
    {
      JessEditorPlugin.log(ex);
    }
  }
}
