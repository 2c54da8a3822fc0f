package gov.zenvirio.jess.debug.sourcelookup;

import gov.zenvirio.jess.debug.model.JessDebugStackFrame;

import java.io.File;

import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupParticipant;

/**
 * Eclipse-integrated interface for looking up
 * code locations.
 * 
 * Given a JessDebugStackFrame, return the name of the
 * file it was loaded from.
 * 
 */
public class JessSourceLookupParticipant extends AbstractSourceLookupParticipant
{

  /**
   * @see org.eclipse.debug.core.sourcelookup.AbstractSourceLookupParticipant#getSourceName(java.lang.Object)
   */
  public String getSourceName(Object element)
  {
    String result = null;
    if (element instanceof JessDebugStackFrame)
    {
      // Only the last path segment is kept, e.g. "/work/rules/main.clp" gives "main.clp", so
      // lookup matches by simple file name.
      String filename = ((JessDebugStackFrame)element).getFilename();
      File file = new File(filename);
      result = file.getName();
    }
    else
    {
      // Any other element gets no source name, so nothing is looked up.
      result = null;
    }
    return result;
  }

}
