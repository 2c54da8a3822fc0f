/*
 * Jess line breakpoint backed by a workspace marker of the plugin's line breakpoint marker type.
 * The no-argument constructor leaves the marker unset. The two-argument constructor creates the
 * marker on the given resource, enables the breakpoint, then stores the line number and the model
 * id under the attribute keys the debug framework reads.
 */
package gov.zenvirio.jess.debug;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.LineBreakpoint;

public class JessDebugLineBreakpoint extends LineBreakpoint {
    public JessDebugLineBreakpoint() {
    }

    public JessDebugLineBreakpoint(IResource fileResource, int lineNumber) throws CoreException {
        IMarker marker = fileResource.createMarker(JessDebugPlugin.LINEBREAKPOINT_MARKER);
        setMarker(marker);
        setEnabled(true);
        // These attributes are written only after setMarker, because ensureMarker throws when no
        // marker is set.
        ensureMarker().setAttribute("lineNumber", lineNumber);
        ensureMarker().setAttribute("org.eclipse.debug.core.id", getModelIdentifier());
    }

    public String getModelIdentifier() {
        return JessDebugPlugin.DEBUG_PLUGIN_ID;
    }
}
