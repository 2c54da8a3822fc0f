package gov.zenvirio.jess.editor.model;

/**
 * Told after a JessModel has recomputed its expression starts.
 */
public interface JessModelListener
{
  public void modelChanged(JessModelEvent event);
}
