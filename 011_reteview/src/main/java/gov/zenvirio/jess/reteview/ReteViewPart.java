/*
 * Eclipse view that redraws, on each cursor move in the Jess editor, the Rete network of the
 * left-hand-side construct under the cursor. It registers with the editor plugin's outline
 * mediator when constructed and unregisters in dispose. editorChanged builds the graph with
 * ReteModelMaker, lays it out with DirectedGraphLayout, converts it to figures with
 * ReteFigureMaker and shows them with a caption naming the rule. In any other case it blanks the
 * canvas and caption. editorChanged uses the canvas and label that createPartControl creates.
 */
package gov.zenvirio.jess.reteview;

import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;
import gov.zenvirio.jess.editor.outline.JessEditorCursorPositionEvent;
import gov.zenvirio.jess.editor.outline.JessEditorCursorPositionListener;
import gov.zenvirio.jess.editor.outline.OutlineSelectionMediator;

import jess.HasLHS;
import jess.Named;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * Draw a graph of the Rete network for the most recently viewed Jess rule
 * 
 */
public class ReteViewPart extends ViewPart implements JessEditorCursorPositionListener {
    private FigureCanvas m_canvas;
    private Label m_label;

    public ReteViewPart() {
        OutlineSelectionMediator mediator = JessEditorPlugin.getDefault().getOutlineSelectionMediator();
        // Paired with the removal in dispose; until then the mediator keeps a reference to this
        // view.
        mediator.addJessEditorCursorPositionListener(this);
    }
    
    /**
     * This is a callback that will allow us to create the viewer and initialize
     * it.
     */
    public void createPartControl(Composite comp) {
        comp.setBackground(ColorConstants.white);
        // One column: the caption label on top filling the width, the canvas below taking the
        // remaining space.
        comp.setLayout(new GridLayout(1, true));
        m_label = new Label(comp, SWT.NONE);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        m_label.setLayoutData(data);
        m_label.setBackground(ColorConstants.white);

        m_canvas = new FigureCanvas(comp);
        data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        m_canvas.setLayoutData(data);
        m_canvas.setBackground(ColorConstants.white);
    }

    /**
     * Passing the focus request to the viewer's control.
     */
    public void setFocus() {
        m_canvas.setFocus();
    }

    public void dispose() {
        OutlineSelectionMediator mediator = JessEditorPlugin.getDefault().getOutlineSelectionMediator();
        // Removed before super.dispose so the mediator stops calling into a view whose widgets are
        // going away.
        mediator.removeJessEditorCursorPositionListener(this);
        super.dispose();
    }

    public void editorChanged(JessEditorCursorPositionEvent event) {
        ExpressionDescriptor desc = event.getExpressionAroundCursor();
        if (desc != null) {
            Named construct = desc.getConstruct();
            if (construct instanceof HasLHS) {
                HasLHS rule = (HasLHS) construct;
                // A construct with no Rete nodes falls through to the blank display.
                if (rule.getNodeCount() > 0) {
                    DirectedGraph g = new ReteModelMaker().makeModel(rule);

                    DirectedGraphLayout layout = new DirectedGraphLayout();
                    // Layout sets the node positions and edge offsets that ReteFigureMaker reads,
                    // so it must run before makeFigures.
                    layout.visit(g);

                    // Starts each new diagram at its top-left corner.
                    m_canvas.scrollTo(0, 0);
                    m_canvas.setContents(new ReteFigureMaker(g).makeFigures());
                    m_label.setText(new StringBuffer("Showing rule ").append(rule.getName()).toString());
                    return;
                }
            }
        }
        // Reached when nothing is under the cursor, the construct is not a HasLHS, or it has no
        // nodes.
        m_canvas.setContents(new Panel());
        m_label.setText("");

    }
}
