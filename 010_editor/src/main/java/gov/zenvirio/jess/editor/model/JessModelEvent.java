package gov.zenvirio.jess.editor.model;

import gov.zenvirio.jess.editor.JessDocument;

import java.util.EventObject;

/**
 * Sent by a JessModel; the source is the document the model belongs to.
 */
public class JessModelEvent extends EventObject
{
  public JessModelEvent(JessDocument document)
  {
    super(document);
  }
}
