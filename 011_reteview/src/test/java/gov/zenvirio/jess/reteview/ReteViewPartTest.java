/*
 * Checks that disposing a Rete view part both unregisters it from the plug-in's cursor events and
 * drops its property listeners.
 */
package gov.zenvirio.jess.reteview;

import static org.junit.Assert.assertFalse;

import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.outline.JessEditorCursorPositionEvent;

import org.junit.Test;

public class ReteViewPartTest {
    @Test
    public void disposedPartHearsNeitherCursorEventsNorPropertyListeners() {
        new JessEditorPlugin();
        boolean[] told = { false };
        var part = new ReteViewPart() {
            // The subclass exposes the protected setPartName, which notifies the part's property
            // listeners when the name changes.
            void rename() {
                setPartName("Rete");
            }
        };
        part.addPropertyListener((source, id) -> told[0] = true);
        part.dispose();
        // A part still registered would draw on its never-created canvas here and fail.
        JessEditorPlugin.getDefault().getOutlineSelectionMediator().fireCursorPositionChanged(new JessEditorCursorPositionEvent(null));
        part.rename();
        // told stays false only if disposal removed the listener added above.
        assertFalse(told[0]);
    }
}
