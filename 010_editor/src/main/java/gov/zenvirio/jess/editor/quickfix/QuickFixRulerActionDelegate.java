package gov.zenvirio.jess.editor.quickfix;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The "Quick Fix" entry of the Jess editor's ruler menu (and Edit menu): opens the dialog of
 * resolutions for the markers on the caret's line.
 */
public class QuickFixRulerActionDelegate extends AbstractRulerActionDelegate
{
  protected IAction createAction(ITextEditor editor, IVerticalRulerInfo rulerInfo)
  {
    return new QuickFixMenuAction(editor, rulerInfo);
  }
}
