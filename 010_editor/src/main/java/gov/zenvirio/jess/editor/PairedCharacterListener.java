package gov.zenvirio.jess.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;

/**
 * Listen for a key that has a "partner" character.  If
 * the key is the "opening" character, we add the "closing" character
 * to the document.  If the key is the "closing" character, then we
 * just skip beyond it.  This adds a "bookend"
 * on the character in the document for better user feedback.
 */
public class PairedCharacterListener implements VerifyKeyListener 
{

    private JessEditor m_editor;
    private final char m_left;
    private final char m_right;
    private final String m_rightAsString;

    public PairedCharacterListener(JessEditor editor, char left, char right) 
    {
        m_editor = editor;
        m_left = left;
        m_right = right;
        m_rightAsString = String.valueOf(m_right);
    }

    @Override
    public void verifyKey(VerifyEvent event) 
    {
        // The event is left to proceed, so the typed opening character is inserted as well as the
        // closing one added here.
        if (event.character == m_left) 
        {
            try 
            {
                int position = m_editor.getDocumentOffsetAtCaret();
                IDocument document = m_editor.getDocument();
                document.replace(position, 0, m_rightAsString);
            }
            catch(BadLocationException ex) 
            {
                JessEditorPlugin.log(ex);
            }
        } 
        else if (event.character == m_right) 
        {
            try 
            {
                int position = m_editor.getDocumentOffsetAtCaret();
                IDocument document = m_editor.getDocument();
                // The closing key is skipped over only when the character at the caret already is
                // that closing character. Otherwise it is inserted normally.
                if (position > 0 && position < document.getLength() && document.getChar(position) == m_right) 
                {
                    // Cancels the keystroke so no second closing character is added, then moves
                    // the caret past the existing one.
                    event.doit = false;
                    // The text widget's offsets can differ from document offsets, so the target is
                    // converted before the caret is set.
                    int caretOffset = m_editor.getCaretOffsetAtDocument(position + 1);
                    m_editor.getViewer().getTextWidget().setCaretOffset(caretOffset);
                }
            }
            catch (BadLocationException ex)
            {
                JessEditorPlugin.log(ex);
            }
        }
    }
}
