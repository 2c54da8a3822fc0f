/*
 * Drives a Quick Fix action. It collects Jess problem markers whose start falls on the line a
 * subclass reports as clicked, then gathers every registered resolution for them. The user picks
 * one in a selection dialog, and it is run against the marker it came from. Subclasses decide only
 * which line counts, through getLastClickedLine.
 */
package gov.zenvirio.jess.editor.quickfix;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditor;
import gov.zenvirio.jess.editor.JessEditorPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.MarkerResolutionSelectionDialog;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

abstract class AbstractQuickFixAction extends Action
{
  protected final JessEditor m_editor;
  protected final IVerticalRulerInfo m_rulerInfo;
  
  public AbstractQuickFixAction(ITextEditor editor, IVerticalRulerInfo rulerInfo)
  {
    super("Quick Fix");
    m_editor = (JessEditor)editor;
    m_rulerInfo = rulerInfo;
  }

  public void run()
  {
    IMarker[] currentMarkers = findMarkersOnCurrentLine();

    // Keyed by resolution so that the dialog's choice can be mapped back to its marker; a key seen
    // again replaces the earlier marker.
    Map markerMap = new HashMap();
    for (int i = 0; i < currentMarkers.length; i++)
    {
      IMarker marker = currentMarkers[i];
      IMarkerResolution[] resolutions = IDE.getMarkerHelpRegistry().getResolutions(marker);
      for (int j = 0; j < resolutions.length; j++)
      {
        markerMap.put(resolutions[j], marker);
      }
    }

    if (markerMap.size() > 0)
    {
      IMarkerResolution[] resolutions = (IMarkerResolution[])markerMap.keySet().toArray(new IMarkerResolution[markerMap.size()]);
      Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
      MarkerResolutionSelectionDialog dialog = new MarkerResolutionSelectionDialog(shell, resolutions);
      if (dialog.open() == Window.OK)
      {
        Object[] resolution = dialog.getResult();
        // Only the first selected resolution is run, even if the dialog returns several.
        if (resolution != null && resolution.length > 0)
        {
          IMarker marker = (IMarker)markerMap.get(resolution[0]);
          ((IMarkerResolution)resolution[0]).run(marker);
        }
      }
    }
  }

  protected IMarker[] findMarkersOnCurrentLine()
  {
    JessDocument document = m_editor.getDocument();
    ArrayList clickedMarkers = new ArrayList();

    if (document != null)
    {
      try
      {
        IResource file = document.getFile();
        if (file != null)
        {
          // Includes subtypes of the problem marker type and markers on any resource below the
          // file.
          IMarker[] markers = file.findMarkers(JessDocument.JESS_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE);
          for (int i = 0; i < markers.length; i++)
          {
            if (clickedOnThisMarker(markers[i], document))
            {
              clickedMarkers.add(markers[i]);
            }
          }
        }
      }
      catch (CoreException e)
      {
        JessEditorPlugin.log(e);
      }
    }

    // The result is empty when there is no document, no file, or the marker lookup fails.
    return (IMarker[])clickedMarkers.toArray(new IMarker[clickedMarkers.size()]);
  }
  
  private boolean clickedOnThisMarker(IMarker marker, IDocument document)
  {
    try
    {
      int offset = marker.getAttribute(IMarker.CHAR_START, -1);
      int line = document.getLineOfOffset(offset);

      // getLastClickedLine is asked again for each marker; a result of -1 matches no line.
      int lastClick = getLastClickedLine();
      if (line == lastClick)
      {
        return true;
      }
      return false;
    }
    catch (BadLocationException e)
    {
      JessEditorPlugin.log(e);
      return false;
    }
  }
  
  /**
   * Returns the zero-based document line that markers are matched against, or a value such as -1
   * that matches none.
   */
  protected abstract int getLastClickedLine() throws BadLocationException;
}
