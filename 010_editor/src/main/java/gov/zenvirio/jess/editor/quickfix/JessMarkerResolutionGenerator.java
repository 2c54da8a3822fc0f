package gov.zenvirio.jess.editor.quickfix;

import gov.zenvirio.jess.editor.JessEditorPlugin;

import jess.ParseException;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator;

/**
 * Offers the quick fixes for Jess problem markers, chosen by the parser's error code: adding a
 * slot or multislot for an unknown slot, creating the deftemplate for an undefined template.
 */
public class JessMarkerResolutionGenerator implements IMarkerResolutionGenerator
{
  public IMarkerResolution[] getResolutions(IMarker marker)
  {
    int code = marker.getAttribute(JessEditorPlugin.ATTR_ERROR_CODE, 0);
    // Checkers also report code 2, so an unknown slot is recognised by its message too.
    if (code == ParseException.NO_SUCH_SLOT && AddSlotResolver.matches(marker.getAttribute(IMarker.MESSAGE, "")))
      return new IMarkerResolution[] {new AddSlotResolver("slot"), new AddSlotResolver("multislot")};
    if (code == ParseException.NO_SUCH_TEMPLATE)
      return new IMarkerResolution[] {new CreateDeftemplateResolver()};
    return new IMarkerResolution[0];
  }
}
