package gov.zenvirio.jess.editor.outline;

/**
 * Told by the OutlineSelectionMediator where the caret of a Jess editor is.
 */
public interface JessEditorCursorPositionListener
{
  public void editorChanged(JessEditorCursorPositionEvent event);
}
