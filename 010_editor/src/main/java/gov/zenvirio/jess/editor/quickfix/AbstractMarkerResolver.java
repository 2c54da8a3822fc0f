/*
 * Supplies shared helpers for marker resolutions: opening the editor for a marker's file, reading
 * the text a marker covers, and finding where text can be inserted ahead of a construct.
 */
package gov.zenvirio.jess.editor.quickfix;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

abstract class AbstractMarkerResolver implements IMarkerResolution
{
  protected int findInsertionPointBefore(JessDocument document, ExpressionDescriptor desc) throws BadLocationException
  {
    return findInsertionPointBeforeOffset(document, desc.getStart());
  }
  
  /**
   * Returns the offset of the first character on the line that holds the given offset, so inserted
   * text goes in front of the whole line; for example, offset 57 on a line starting at 50 gives
   * 50.
   */
  protected int findInsertionPointBeforeOffset(JessDocument document, int offset) throws BadLocationException
  {
    return document.getLineOffset(document.getLineOfOffset(offset));
  }
  
  protected String getMarkedText(IMarker marker, IDocument document)
  {
    try
    {
      int start = marker.getAttribute(IMarker.CHAR_START, 0);
      int end = marker.getAttribute(IMarker.CHAR_END, 0);
      // An empty range, including both attributes defaulting to 0, yields null instead of an empty
      // string.
      if (end - start > 0)
      {
        return document.get(start, end - start);
      }
    }
    catch (BadLocationException e)
    {
      JessEditorPlugin.log(e);
    }
    return null;
  }
  
  protected IEditorPart getEditorPartFromMarker(IMarker marker) throws PartInitException
  {
    IFile file = (IFile)marker.getResource();
    IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    return IDE.openEditor(activePage, file, true);
  }
}
