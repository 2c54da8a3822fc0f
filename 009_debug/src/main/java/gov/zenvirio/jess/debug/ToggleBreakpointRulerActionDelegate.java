/*
 * Ruler action delegate whose action toggles a Jess breakpoint on the line last clicked in the
 * editor's vertical ruler. It reuses JessBreakpointAdapter's toggle logic.
 */
package gov.zenvirio.jess.debug;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

public class ToggleBreakpointRulerActionDelegate extends AbstractRulerActionDelegate {
    protected IAction createAction(final ITextEditor editor, final IVerticalRulerInfo rulerInfo) {
        return new Action() {
            public void run() {
                try {
                    new JessBreakpointAdapter().toggleBreakpointOnLine(editor, rulerInfo.getLineOfLastMouseButtonActivity() + 1);
                } catch (CoreException ex) {
                    // Errors are logged rather than thrown, because Action.run cannot throw
                    // checked exceptions.
                    JessDebugPlugin.log(ex);
                }
            }
        };
    }
}
