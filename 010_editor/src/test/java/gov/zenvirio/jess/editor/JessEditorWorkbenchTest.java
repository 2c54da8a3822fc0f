/*
 * Runs inside a live workbench. The first test writes a .clp file with an unknown slot and an
 * undefined template, opens it in the Jess editor, checks the two problem markers, applies one fix
 * to each and compares the resulting text. The second test checks that a document with no editor
 * goes through a workspace build without the resources plug-in logging a failure.
 */
package gov.zenvirio.jess.editor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/** Runs in the workbench (ide/workbench.sh test): a .clp file opens in the editor, gets markers, and its quick fixes edit it. */
public class JessEditorWorkbenchTest extends TestCase
{
    public void testMarkersAndQuickFixes() throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("jess-editor-test");
        // The project is reused and the file recreated, so repeated runs start from the same text.
        if (!project.exists())
            project.create(null);
        project.open(null);
        IFile file = project.getFile("cars.clp");
        String text = "(deftemplate car (slot color))\n(defrule r1 (car (size big)) => )\n(defrule r2 (truck (wheels 6)) => )\n";
        if (file.exists())
            file.delete(true, null);
        file.create(new ByteArrayInputStream(text.getBytes()), true, null);
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IEditorPart part = IDE.openEditor(page, file, true);
        assertTrue(part instanceof JessEditor);
        JessEditor editor = (JessEditor) part;
        assertNotNull(editor.getAdapter(IContentOutlinePage.class));

        // Depth zero limits the search to markers on the file itself.
        IMarker[] markers = file.findMarkers(JessDocument.JESS_PROBLEM_MARKER, true, IResource.DEPTH_ZERO);
        assertEquals(2, markers.length);
        IMarker slot = markers[0].getAttribute(IMarker.LINE_NUMBER, 0) == 2 ? markers[0] : markers[1];
        IMarker template = slot == markers[0] ? markers[1] : markers[0];
        assertEquals("line 2", slot.getAttribute(IMarker.LOCATION));
        assertEquals(3, template.getAttribute(IMarker.LINE_NUMBER, 0));

        IMarkerResolution[] fixes = IDE.getMarkerHelpRegistry().getResolutions(template);
        assertEquals(1, fixes.length);
        fixes[0].run(template);
        fixes = IDE.getMarkerHelpRegistry().getResolutions(slot);
        // The unknown slot gets two fixes, one adding a slot and one adding a multislot.
        assertEquals(2, fixes.length);
        (fixes[0].getLabel().startsWith("Add slot ") ? fixes[0] : fixes[1]).run(slot);
        assertEquals("(deftemplate car (slot color)\n    (slot size))\n(defrule r1 (car (size big)) => )\n"
                     + "(deftemplate truck)\n(defrule r2 (truck (wheels 6)) => )\n", editor.getDocument().get());
        // The editor is closed without saving, so the file keeps its original text.
        page.closeEditor(editor, false);
    }

    /** A document without an editor (as the headless tests build) hears builds without failing. */
    public void testBuildWithoutEditor() throws Exception
    {
        // First a build that reports the marker changes of earlier tests; the model ignores those.
        ResourcesPlugin.getWorkspace().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
        // Holds every status from the resources plug-in that is logged between adding and removing
        // the listener.
        final List logged = new ArrayList();
        // Failing resource listeners are reported by the resources plug-in.
        ILogListener listener = (status, plugin) -> {
            // Statuses from other plug-ins are ignored, since only failures reported by resource
            // listeners matter here.
            if (status.getPlugin().equals(ResourcesPlugin.PI_RESOURCES))
                logged.add(status);
        };
        Platform.addLogListener(listener);
        // The document is set with no editor behind it before the build, the case under test.
        new JessDocument().set("(deftemplate a)");
        // A resource change before the build, so that the build sends its event.
        ResourcesPlugin.getWorkspace().getRoot().getProject("jess-editor-build").create(null);
        ResourcesPlugin.getWorkspace().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
        // The listener is removed before the check, so a failed check does not leave it attached.
        Platform.removeLogListener(listener);
        assertEquals("[]", logged.toString());
    }
}
