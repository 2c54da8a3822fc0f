/*
 * View action that sets the maximum number of activations the agenda view requests. It opens an
 * input dialog prefilled with the current preference and checked by PositiveIntegerValidator. When
 * a value comes back, it stores the value and saves the plugin preferences. The new count is used
 * at the next suspend, when AgendaView sends its next agenda request.
 */
package gov.zenvirio.jess.debug.agenda;

import gov.zenvirio.jess.debug.JessDebugPlugin;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class ConfigureAction implements IViewActionDelegate {
    public void init(IViewPart view) {
    }

    public void run(IAction action) {
        Preferences store = JessDebugPlugin.getDefault().getPluginPreferences();
        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        InputDialog id = new InputDialog(shell, "Customize Agenda View", "Maximum activations to display", String.valueOf(store.getInt(JessDebugPlugin.AGENDA_VIEW_COUNT)), new PositiveIntegerValidator());
        id.open();
        String value = id.getValue();
        // A null value, as after cancelling the dialog, leaves the preference unchanged.
        if (value != null) {
            // The entered text is stored as a string; getInt parses it when it is read back.
            store.setValue(JessDebugPlugin.AGENDA_VIEW_COUNT, value);
            JessDebugPlugin.getDefault().savePluginPreferences();
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }
}
