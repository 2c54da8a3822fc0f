/*
 * Sets up Jess source lookup with a single participant, which maps a stack frame to the bare name
 * of its file.
 */
package gov.zenvirio.jess.debug.sourcelookup;

import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.ISourceLookupParticipant;

/**
 * Eclipse-integrated interface for looking up
 * code locations.
 */
public class JessSourceLookupDirector extends AbstractSourceLookupDirector
{
  public void initializeParticipants()
  {
    addParticipants(new ISourceLookupParticipant[]
      { new JessSourceLookupParticipant() });
  }
}
