/*
 * Plugin singleton for the Jess debugger. It holds the shared instance, a default agenda count
 * preference of 10, logging helpers, lookup of Jess breakpoints by model id, and lists of protocol
 * listeners and debug targets. Protocol events reach listeners on the UI thread through asyncExec.
 * Access to the listener list is synchronized on the list itself; the target list has no locking.
 */
package gov.zenvirio.jess.debug;

import gov.zenvirio.jess.debug.model.JessDebugElement;
import gov.zenvirio.jess.debug.model.JessDebugTarget;
import gov.zenvirio.jess.debug.monitoring.ProtocolEvent;
import gov.zenvirio.jess.debug.monitoring.ProtocolListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class JessDebugPlugin extends AbstractUIPlugin {
    public static final String AGENDA_VIEW_COUNT = "gov.zenvirio.jess.debug.agendaViewCount";
    public static final String DEBUG_PLUGIN_ID = "gov.zenvirio.jess.debug";
    public static final String LINEBREAKPOINT_MARKER = "gov.zenvirio.jess.debug.lineBreakpoint.marker";
    /**
     * Set when the platform constructs the plugin; getDefault and the static log helpers read it,
     * so the plugin must be instantiated before they are called.
     */
    private static JessDebugPlugin s_plugin;
    private ArrayList m_listeners = new ArrayList();
    private ArrayList m_targets = new ArrayList();

    public JessDebugPlugin() {
        s_plugin = this;
    }

    public static JessDebugPlugin getDefault() {
        return s_plugin;
    }

    protected void initializeDefaultPluginPreferences() {
        // Default maximum number of activations the agenda view requests; ConfigureAction stores
        // the user's own value under the same key.
        getPluginPreferences().setDefault(AGENDA_VIEW_COUNT, 10);
    }

    public static void log(Throwable e) {
        // Logs an ERROR status tagged with the bundle's symbolic name, using the throwable's
        // message as the status text.
        getDefault().getLog().log(new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), 0, e.getMessage(), e));
    }

    public static void logMessage(String message) {
        getDefault().getLog().log(new Status(IStatus.INFO, getDefault().getBundle().getSymbolicName(), 0, message, null));
    }

    public static void log(IStatus status) {
        getDefault().getLog().log(status);
    }

    public static IBreakpoint[] getBreakpoints() {
        // Returns the breakpoints whose model identifier equals the plugin id, which is the id
        // JessDebugLineBreakpoint reports.
        return DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(DEBUG_PLUGIN_ID);
    }

    public void addProtocolListener(ProtocolListener listener) {
        synchronized (this.m_listeners) {
            // A duplicate registration is ignored, so each listener receives each event once.
            if (!this.m_listeners.contains(listener)) {
                this.m_listeners.add(listener);
            }
        }
    }

    public void removeProtocolListener(ProtocolListener listener) {
        synchronized (this.m_listeners) {
            this.m_listeners.remove(listener);
        }
    }

    public void broadcastProtocolEvent(final JessDebugElement src, final String data, final int direction) {
        // The event is stamped with the time of this call, not the later time when listeners run.
        broadcastProtocolEvent(src, data, direction, System.currentTimeMillis());
    }

    public int countProtocolListeners() {
        return this.m_listeners.size();
    }

    public void addDebugTarget(JessDebugTarget target) {
        // Targets are kept in the order they were added, and duplicates are not filtered.
        this.m_targets.add(target);
    }

    public void removeDebugTarget(JessDebugTarget target) {
        this.m_targets.remove(target);
    }

    public Iterator getDebugTargets() {
        return this.m_targets.iterator();
    }

    public void broadcastProtocolEvent(final JessDebugElement src, final String data, final int direction, final long when) {
        // Dispatch is deferred to the display thread, so this method returns at once and listeners
        // may update widgets directly.
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            public void run() {
                synchronized (JessDebugPlugin.this.m_listeners) {
                    ProtocolEvent event = new ProtocolEvent(src, data, direction, when);
                    // The list is walked from last to first, so a listener that removes itself in
                    // its callback does not shift the listeners still waiting to be called.
                    for (int i = JessDebugPlugin.this.m_listeners.size() - 1; i >= 0; i--) {
                        ProtocolListener element = (ProtocolListener) JessDebugPlugin.this.m_listeners.get(i);
                        // Any direction other than RECEIVE counts as sent.
                        if (event.getDirection() == ProtocolEvent.RECEIVE) {
                            element.messageReceived(event);
                        } else {
                            element.messageSent(event);
                        }
                    }
                }
            }
        });
    }
}
