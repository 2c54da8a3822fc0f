/*
 * Shows the Jess agenda as a tree. When a Jess debug element suspends, the view asks that
 * element's debug target for the agenda by sending "agenda N", with N taken from the agenda count
 * preference. The reply arrives as a received protocol event of type AGENDA. On the UI thread it
 * is parsed into one ActivationData per activation and set as the tree input. Both listeners are
 * registered when the control is created and removed on dispose.
 */
package gov.zenvirio.jess.debug.agenda;

import gov.zenvirio.jess.debug.JessDebugPlugin;
import gov.zenvirio.jess.debug.caview.ActivationData;
import gov.zenvirio.jess.debug.model.JessDebugElement;
import gov.zenvirio.jess.debug.model.JessDebugTarget;
import gov.zenvirio.jess.debug.monitoring.ProtocolEvent;
import gov.zenvirio.jess.debug.monitoring.ProtocolListener;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class AgendaView extends ViewPart implements ProtocolListener, IDebugEventSetListener {
    private AgendaContentProvider m_contentProvider;
    private TreeViewer m_tree;

    public void createPartControl(Composite parent) {
        this.m_tree = new TreeViewer(parent);
        this.m_tree.setLabelProvider(new AgendaLabelProvider());
        this.m_contentProvider = new AgendaContentProvider();
        this.m_tree.setContentProvider(this.m_contentProvider);
        // Listeners are registered here rather than in a constructor, so the registration pairs
        // with the removal in dispose.
        DebugPlugin.getDefault().addDebugEventListener(this);
        JessDebugPlugin.getDefault().addProtocolListener(this);
    }

    public void setFocus() {
    }

    public void messageSent(ProtocolEvent event) {
    }

    public void messageReceived(final ProtocolEvent event) {
        // Only received agenda replies are handled; sent messages are ignored.
        if (event.getType() == "AGENDA") {
            // The update is queued on the display thread again, so it runs after the current
            // dispatch finishes.
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    AgendaView.this.displayEvent(event);
                }
            });
        }
    }

    protected void displayEvent(ProtocolEvent event) {
        String data = event.getData();
        // Consecutive \n and \r delimiters produce no empty tokens, so blank lines are skipped.
        StringTokenizer st = new StringTokenizer(data, "\n\r");
        // The activation count is the third token of the first line
        StringTokenizer parts = new StringTokenizer(st.nextToken());
        parts.nextToken();
        parts.nextToken();
        // If the first line has fewer than three tokens, or its third token is not an integer, an
        // exception ends the update and the tree keeps its previous input.
        int activationCount = Integer.parseInt(parts.nextToken());
        ArrayList input = new ArrayList();
        for (int i = 0; i < activationCount; i++) {
            // Each ActivationData gets the whole event plus its index, running from 0 to the count
            // minus 1.
            input.add(new ActivationData(event, i));
        }
        this.m_tree.setInput(input);
    }

    public void dispose() {
        DebugPlugin.getDefault().removeDebugEventListener(this);
        JessDebugPlugin.getDefault().removeProtocolListener(this);
        super.dispose();
    }

    public void handleDebugEvents(DebugEvent[] events) {
        for (DebugEvent event : events) {
            handleDebugEvent(event);
        }
    }

    private void handleDebugEvent(DebugEvent event) {
        try {
            // Any suspend of a Jess element, whether from a breakpoint or a step, triggers a fresh
            // agenda request.
            if (event.getKind() == DebugEvent.SUSPEND && (event.getSource() instanceof JessDebugElement)) {
                // With the default preference of 10 this sends "agenda 10"; the cast requires the
                // element's target to be a JessDebugTarget.
                Preferences store = JessDebugPlugin.getDefault().getPluginPreferences();
                ((JessDebugTarget) ((JessDebugElement) event.getSource()).getDebugTarget()).sendCommand(new StringBuffer("agenda ").append(store.getInt(JessDebugPlugin.AGENDA_VIEW_COUNT)).toString());
            }
        } catch (DebugException e) {
            JessDebugPlugin.log(e);
        }
    }
}
