/*
 * Resolves no-such-slot problems. It parses the marker message for the slot and template names,
 * finds the deftemplate with that name among the document's constructs, and inserts a new slot
 * declaration of the configured kind into it.
 */
package gov.zenvirio.jess.editor.quickfix;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditor;
import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jess.Deftemplate;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.IEditorPart;

class AddSlotResolver extends AbstractMarkerResolver
{
  /**
   * For the message No such slot color in template car at token x, group 1 is color and group 2 is
   * car; matches requires the whole message to fit.
   */
  private static Pattern s_pattern = Pattern.compile("No such slot (.*) in template (.*) at token (.*)");
  private String m_slotType;
  
  public AddSlotResolver(String slotType)
  {
    m_slotType = slotType;
  }
  
  public static boolean matches(String message)
  {
    return s_pattern.matcher(message).matches();
  }
  
  public String getLabel()
  {
    return new StringBuffer("Add ").append(m_slotType).append(" to deftemplate definition").toString();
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
        String message = marker.getAttribute(IMarker.MESSAGE, "");
        Matcher matcher = s_pattern.matcher(message);
        if (matcher.matches())
        {
          String slotName = matcher.group(1);
          String template = matcher.group(2);
          
          ExpressionDescriptor[] descriptors = document.getExpressionStarts();
          for (int i = 0; i < descriptors.length; i++)
          {
            if (descriptors[i].getConstruct() instanceof Deftemplate &&
                descriptors[i].getConstruct().getName().equals(template))
            {
              // With slot type slot, this builds a new indented line (slot color) and places it
              // one character before the descriptor's end offset.
              StringBuffer text = new StringBuffer("\n    (");
              text.append(m_slotType).append(" ").append(slotName).append(")");
              document.replace(descriptors[i].getEnd() - 1, 0, text.toString());
              editor.resetTimer();
              // Only the first deftemplate with that name is changed; if none matches, or the
              // message does not fit the pattern, the document is left untouched.
              return;
            }
          }
        }
      }
    }
    catch (CoreException e)
    {
      JessEditorPlugin.log(e);
    }
    catch (BadLocationException e)
    {
      JessEditorPlugin.log(e);
    }
  }
}
