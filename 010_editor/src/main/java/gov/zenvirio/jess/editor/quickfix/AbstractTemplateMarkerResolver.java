/*
 * Resolves a marker by inserting text built from a MessageFormat pattern, with the marked text as
 * argument {0}. The text goes at the start of the line where the construct holding the marker
 * begins.
 */
package gov.zenvirio.jess.editor.quickfix;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditor;
import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

import java.text.MessageFormat;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.IEditorPart;

abstract class AbstractTemplateMarkerResolver extends AbstractMarkerResolver
{
  /**
   * For example, the pattern (deftemplate {0}) with marked text foo gives (deftemplate foo).
   */
  protected String m_message;
  protected final String m_label;
  
  protected AbstractTemplateMarkerResolver(String label, String message)
  {
    m_label = label;
    m_message = message;
  }

  public String getLabel()
  {
    return m_label;
  }
  
  public void run(IMarker marker)
  {
    try
    {
      IEditorPart editorPart = getEditorPartFromMarker(marker);

      if (editorPart instanceof JessEditor)
      {
        JessEditor editor = (JessEditor)editorPart;
        JessDocument document = editor.getDocument();

        String name = getMarkedText(marker, document);
        // Nothing is inserted when the marker covers no text or no descriptor contains its start
        // offset, and also when the opened editor is not a JessEditor.
        if (name != null)
        {
          String text = MessageFormat.format(m_message, new String[] {name});

          int start = marker.getAttribute(IMarker.CHAR_START, 0);
          ExpressionDescriptor desc = document.findDescriptor(start);
          if (desc != null)
          {
            int insertionPoint = findInsertionPointBefore(document, desc);
            document.replace(insertionPoint, 0, text);
            editor.resetTimer();
          }
        }
      }
    }
    catch (CoreException core)
    {
      JessEditorPlugin.log(core);
    }
    catch (BadLocationException e)
    {
      JessEditorPlugin.log(e);
    }
  }
}
