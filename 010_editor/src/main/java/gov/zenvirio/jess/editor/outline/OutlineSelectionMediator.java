package gov.zenvirio.jess.editor.outline;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Plugin-wide relay: outline trees report their selections here and editors listen; editors
 * report their caret's expression here and views such as the Rete view listen. Events are passed
 * on unchanged, so a listener can tell by the event's selection provider which tree sent it.
 */
public class OutlineSelectionMediator implements ISelectionChangedListener
{
  private final ListenerList<ISelectionChangedListener> m_selectionListeners = new ListenerList<>();
  private final ListenerList<JessEditorCursorPositionListener> m_cursorListeners = new ListenerList<>();

  public void addSelectionChangedListener(ISelectionChangedListener listener)
  {
    m_selectionListeners.add(listener);
  }

  public void removeSelectionChangedListener(ISelectionChangedListener listener)
  {
    m_selectionListeners.remove(listener);
  }

  public void addJessEditorCursorPositionListener(JessEditorCursorPositionListener listener)
  {
    m_cursorListeners.add(listener);
  }

  public void removeJessEditorCursorPositionListener(JessEditorCursorPositionListener listener)
  {
    m_cursorListeners.remove(listener);
  }

  public void selectionChanged(SelectionChangedEvent event)
  {
    for (ISelectionChangedListener listener : m_selectionListeners)
      listener.selectionChanged(event);
  }

  public void fireCursorPositionChanged(JessEditorCursorPositionEvent event)
  {
    for (JessEditorCursorPositionListener listener : m_cursorListeners)
      listener.editorChanged(event);
  }
}
