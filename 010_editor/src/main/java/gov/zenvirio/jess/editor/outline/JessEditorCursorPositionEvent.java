package gov.zenvirio.jess.editor.outline;

import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

/**
 * Carries the expression around a Jess editor's caret, or null when the caret is in none.
 */
public class JessEditorCursorPositionEvent
{
  private final ExpressionDescriptor m_expression;

  public JessEditorCursorPositionEvent(ExpressionDescriptor expression)
  {
    m_expression = expression;
  }

  public ExpressionDescriptor getExpressionAroundCursor()
  {
    return m_expression;
  }
}
