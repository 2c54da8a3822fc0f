/*
 * Labels agenda tree nodes: fact proxies get the debug UI's variable icon, rule proxies get the
 * editor plugin's defrule image, and every other node gets no icon. The text comes from the
 * inherited toString-based label.
 */
package gov.zenvirio.jess.debug.agenda;

import gov.zenvirio.jess.debug.caview.FactProxy;
import gov.zenvirio.jess.debug.caview.RuleProxy;
import gov.zenvirio.jess.editor.JessEditorPlugin;

import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class AgendaLabelProvider extends LabelProvider {
    public Image getImage(Object element) {
        if (element instanceof FactProxy) {
            return DebugUITools.getImage("IMG_OBJS_VARIABLE");
        }
        if (element instanceof RuleProxy) {
            return JessEditorPlugin.getDefault().getImage("defrule");
        }
        return null;
    }
}
