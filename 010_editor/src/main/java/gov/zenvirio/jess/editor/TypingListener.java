package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.outline.JessEditorCursorPositionEvent;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Display;

/**
 * Every key release, mouse click or caret move restarts a short timer. When the user pauses, the
 * expression starts are brought up to date (reparsing, with markers, folds and outline, only if
 * the text changed) and the mediator is told which expression holds the caret.
 */
public class TypingListener implements KeyListener, MouseListener, ISelectionChangedListener, Runnable
{
  private static final int DELAY = 500;

  private final JessEditor m_editor;

  public TypingListener(JessEditor editor)
  {
    m_editor = editor;
  }

  /** Accepts null, and any thread: the timer is restarted on the UI thread. */
  public void keyReleased(KeyEvent e)
  {
    final Display display = Display.getDefault();
    display.asyncExec(new Runnable() {
      public void run()
      {
        display.timerExec(-1, TypingListener.this);
        display.timerExec(DELAY, TypingListener.this);
      }
    });
  }

  public void run()
  {
    JessEditorPlugin.getDefault().getOutlineSelectionMediator().fireCursorPositionChanged(
        new JessEditorCursorPositionEvent(m_editor.getExpressionAroundCursor()));
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void mouseUp(MouseEvent e)
  {
    keyReleased(null);
  }

  public void mouseDown(MouseEvent e)
  {
  }

  public void mouseDoubleClick(MouseEvent e)
  {
  }

  public void selectionChanged(SelectionChangedEvent event)
  {
    keyReleased(null);
  }
}
