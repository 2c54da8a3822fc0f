package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.model.ExpressionDescriptor;
import gov.zenvirio.jess.editor.model.JessModel;
import gov.zenvirio.jess.editor.outline.JessOutlinePage;
import gov.zenvirio.jess.editor.outline.OutlineSelectionMediator;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewerExtension5;
import org.eclipse.jface.text.PaintManager;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.LineNumberRulerColumn;
import org.eclipse.jface.text.source.MatchingCharacterPainter;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;

public class JessEditor extends TextEditor implements ISelectionChangedListener {
    /** Resource bundle. */
    public static final String BUNDLE_NAME = "gov.zenvirio.jess.editor.JessEditor";

    private static ResourceBundle s_resourceBundle =
	ResourceBundle.getBundle(BUNDLE_NAME);

    private final ITokenManager m_tokenManager;
    private PaintManager m_paintManager;
    private MatchingCharacterPainter m_bracketPainter;
    private JessOutlinePage m_outlinePage;
    private TypingListener m_typingListener;

    private ProjectionSupport m_projectionSupport;
    private ProjectionAnnotationModel m_projectionAnnotationModel;

    public JessEditor() {
	// Needs the plugin already started, since its start method creates the token manager.
	m_tokenManager = JessEditorPlugin.getDefault().getTokenManager();

	setSourceViewerConfiguration(new JessSourceViewerConfiguration(m_tokenManager));
	setDocumentProvider(new JessDocumentProvider(this));
	setPreferenceStore(JessEditorPlugin.getDefault().getPreferenceStore());

	// Use this ID to associate this editor's ruler context menu with
	// references in plugin.xml
	setRulerContextMenuId("#JessEditorRulerContext");

	// Create selection mediator and listen on it for selection changes
	// from the outline view.
	OutlineSelectionMediator mediator =
	    JessEditorPlugin.getDefault().getOutlineSelectionMediator();
	// The mediator is plugin-wide and this registration is undone in dispose. Without that, a
	// closed editor would keep receiving outline events.
	mediator.addSelectionChangedListener(this);
    }

    /**
     * Every preference change counts as affecting the text presentation, so the text is redrawn
     * after any change, not only after colour changes.
     */
    protected boolean affectsTextPresentation(PropertyChangeEvent event) {
	return true;
    }

    /**
     * Called for all preference changes. Forwards the change to the TokenManager,
     * which updates the colors of all tokens it governs. Then calls
     * applyColorPreferences() to update the colors of things not governed
     * by the TokenManager.
     */
    protected void handlePreferenceStoreChanged(PropertyChangeEvent event) {
	// The token manager is updated before super, so the redraw that super triggers already uses
	// the new token colours.
	m_tokenManager.handlePreferenceStoreChanged(event);
	super.handlePreferenceStoreChanged(event);
	applyColorPreferences();
    }

    /**
     * Updates the background color of the text area to match the
     * setting of AbstractTextEditor.Color.Background in the preferences.
     * The background color isn't governed by the TokenManager.
     */
    private void applyColorPreferences() {
	String rgbString = getPreferenceStore().getString(AbstractTextEditor.PREFERENCE_COLOR_BACKGROUND);

	// An empty string means no background preference, and the widget keeps its current background.
	if (rgbString != null && rgbString.length() > 0) {
	    RGB rgb = StringConverter.asRGB(rgbString);
	    // The colour belongs to the token manager and is not disposed here.
	    Color background = JessEditorPlugin.getDefault().getTokenManager().getColor(rgb);
	    getSourceViewer().getTextWidget().setBackground(background);
	}
    }

    public void createPartControl(Composite parent) {
	super.createPartControl(parent);
	// Must follow super.createPartControl, because the text widget exists only afterwards.
	applyColorPreferences();

	ProjectionViewer pv= (ProjectionViewer)getSourceViewer();

	m_projectionSupport = new ProjectionSupport(pv,
						    getAnnotationAccess(),
						    getSharedColors());
	m_projectionSupport.install();

	// Turns folding on. The projection annotation model is read only after this toggle, because
	// the viewer attaches that model only once projection is enabled.
	pv.doOperation(ProjectionViewer.TOGGLE);

	m_projectionAnnotationModel = pv.getProjectionAnnotationModel();
	
	// Builds the model once the control exists, so the outline has content from the start.
	touch();
    }
    
    protected ISourceViewer createSourceViewer(Composite parent,
                                               IVerticalRuler ruler,
                                               int styles) {
	// Must create this viewer, not a standard one, if we want to use
	// the projection-related methods in ProjectionViewer.
	ISourceViewer viewer = new ProjectionViewer(parent,
						    ruler,
						    getOverviewRuler(),
						    true,
						    styles);
	// ensure decoration support has been created and configured.
	getSourceViewerDecorationSupport(viewer);

	return viewer;
    }

    protected void initializeLineNumberRulerColumn(LineNumberRulerColumn column) {
	// The defaults set in JessEditorPlugin.initializePreferences make these keys non-empty, black
	// on white.
	String colorName = getPreferenceStore().getString(
	    AbstractTextEditor.PREFERENCE_COLOR_FOREGROUND);
	RGB rgb = StringConverter.asRGB(colorName);
	column.setForeground(m_tokenManager.getColor(rgb));

	colorName = getPreferenceStore().getString(
	    AbstractTextEditor.PREFERENCE_COLOR_BACKGROUND);
	rgb = StringConverter.asRGB(colorName);    
	column.setBackground(m_tokenManager.getColor(rgb));
    }

    /**
     * Register the editor's actions with the workbench.
     * 
     * For content assist, this method:
     * 
     *  1. Creates the action from the editor's resource bundle.
     *  2. Associates the action with the workbench content assist command
     *     using setActionDefinitionId().
     *  3. Registers the action under "ContentAssistProposal".
     *
     * It also installs bracket highlighting and the typing listeners.
     */
    protected void createActions() {
	super.createActions();

	ContentAssistAction action =
	    new ContentAssistAction(s_resourceBundle, "ContentAssist.", this);
	// Binding to the workbench command id lets the user's content assist key binding trigger this
	// action.
	action.setActionDefinitionId(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);

	// Tell the editor what to do when content assist is invoked
	setAction("ContentAssistProposal", action);

	ISourceViewer sourceViewer = getSourceViewer();

	// The paint manager must exist before startBracketHighlighting, which adds its painter to it.
	m_paintManager = new PaintManager(sourceViewer);
	startBracketHighlighting();

	// A verify-key listener sees the keystroke before the widget applies it. The quote listener
	// below sees it afterwards.
	sourceViewer.getTextWidget().addVerifyKeyListener(
		new PairedCharacterListener(this, '(', ')'));
	sourceViewer.getTextWidget().addKeyListener(
		new QuoteCharacterListener(this, '"'));

	sourceViewer.getTextWidget().addKeyListener(getTypingListener());
	sourceViewer.getTextWidget().addMouseListener(getTypingListener());
	sourceViewer.getSelectionProvider().addSelectionChangedListener(getTypingListener());
    }

    protected void initializeKeyBindingScopes() {
	setKeyBindingScopes(new String[] {"gov.zenvirio.jess.editor.context"});
    }

    /**
     * Tells the editor to recompute all the positions of JessDocument#getExpressionStarts().
     * Internally, this just calls TypingListener#keyReleased().
     */
    public void resetTimer() {
	// TypingListener.keyReleased must accept a null event.
	getTypingListener().keyReleased(null);
    }

    /**
     * Created lazily so resetTimer and createActions always share a single listener instance.
     */
    private TypingListener getTypingListener() {
	if (m_typingListener == null) {
	    m_typingListener = new TypingListener(this);
	}

	return m_typingListener;
    }

    private void startBracketHighlighting() {
	// Does nothing if highlighting is already running, so no second painter is added.
	if (m_bracketPainter == null)  {
	    m_bracketPainter =
		new MatchingCharacterPainter(
			getSourceViewer(), new JessPairMatcher());

	    // Draw the bracket box in the editor's foreground color.
	    String rgbString = getPreferenceStore().getString(AbstractTextEditor.PREFERENCE_COLOR_FOREGROUND);
	    RGB rgb = StringConverter.asRGB(rgbString);
	    m_bracketPainter.setColor(JessEditorPlugin.getDefault().getTokenManager().getColor(rgb));
	    m_paintManager.addPainter(m_bracketPainter);
	}
    }

    private void stopBracketHighlighting() {
	if (m_bracketPainter != null) {
	    // Removed from the paint manager before disposal. Clearing the field makes a second call a
	    // no-op.
	    m_paintManager.removePainter(m_bracketPainter);
	    m_bracketPainter.deactivate(true);
	    m_bracketPainter.dispose();
	    m_bracketPainter= null;
	}
    }

    /**
     * Caches the outline interface looked up by name. The cache is static and shared by all
     * editors.
     */
    static Class contentOutlinePageClass;
    /**
     * Handles various queries from the Eclipse workbench on behalf of the
     * outlining view. If any other view queries the workbench for adapters
     * from this editor, they get handled exactly as in the superclass.
     * The outline view calls getAdapter() on the editor, passing
     * IContentOutlinePage as the parameter.
     */
    public Object getAdapter(Class key) {

	Class clazz = contentOutlinePageClass;
	if (clazz == null) {
	    try {
		clazz =
		    Class.forName(
			"org.eclipse.ui.views.contentoutline.IContentOutlinePage");
	    } catch (ClassNotFoundException e) {
		// Rethrown unchecked so getAdapter keeps its signature.
		throw new NoClassDefFoundError(e.getMessage());
	    }
	    contentOutlinePageClass = clazz;
	}

	if (key.equals(clazz)) {
	    IEditorInput input = this.getEditorInput();
	    if (input != null) {
		JessModel model = JessEditorPlugin.getDefault().getModelForDocument(getDocument());
		// The page is created once, from the first non-null model, and reused on later calls.
		// While the model is null this returns null.
		if (m_outlinePage == null && model != null) {
		    m_outlinePage = new JessOutlinePage(model);
		}
	    }
	    return m_outlinePage;
	}
	return super.getAdapter(key);
    }

    public void dispose() {
	stopBracketHighlighting();

	OutlineSelectionMediator mediator = JessEditorPlugin.getDefault().getOutlineSelectionMediator();
	mediator.removeSelectionChangedListener(this);

	super.dispose();
    }
    
    public JessDocument getDocument() {
        ISourceViewer viewer = getSourceViewer();
        // Null before the control is created. The cast relies on the document provider supplying a
        // JessDocument.
        return viewer == null ? null : (JessDocument) viewer.getDocument();
    }

    public void setFocus() {
	super.setFocus();

	// Recompute expression positions when the editor regains focus.
	resetTimer();
    }

    /**
     * Saves the document and then synchronizes the model with it.
     */
    public void doSave(IProgressMonitor progressMonitor) {
	super.doSave(progressMonitor);
	touch();
    }

    /**
     * Synchronize the model with the editor. This should be called whenever the
     * contents of the file change. Among other things, this call is necessary
     * for the outline view to update itself.
     */
    void touch() {
	JessDocument document = getDocument();
	if (document != null) {
            // Locks the document so that touching it and recomputing expression starts happen as
            // one step against other code locking the same document.
            synchronized (document) {
                document.touch();
                document.recomputeExpressionStarts();
            }
	}
    }

    public void format() {
        ((SourceViewer) getSourceViewer()).doOperation(SourceViewer.FORMAT);
    }
    
    public SourceViewer getViewer() {
        return (SourceViewer) super.getSourceViewer();
    }

    /**
     * Returns the expression starts of the current document, or null if
     * there is no document.
     */
    public ExpressionDescriptor[] getExpressionStarts() {
	// Null means there is no document, which is distinct from an empty array.
	ExpressionDescriptor[] result = null;
	JessDocument document = getDocument();
	if (document != null) {
	    result = document.getExpressionStarts();
	}

	return result;
    }

    /**
     * Convenience method for finding an expression under the cursor.
     */
    public ExpressionDescriptor getExpressionAroundCursor() {
	ExpressionDescriptor result = null;
	ExpressionDescriptor desc;
	ExpressionDescriptor[] descriptors = getExpressionStarts();
	if (descriptors != null) {
	    int position = getDocumentOffsetAtCaret();
	    // The first descriptor whose range holds the caret wins, with both ends inclusive. A
	    // descriptor spanning 10 to 20 matches a caret at 20. Where ranges nest, the one earlier
	    // in the array is returned.
	    for (int i = 0; i < descriptors.length; i++) {
		desc = descriptors[i];
		if (position >= desc.getStart() && position <= desc.getEnd()) {
		    result = desc;
		    break;
		}
	    }
	}
	return result;
    }

    /**
     * Maps from widget coordinates (sloppy, contains overlays) to
     * document coordinates (precise, disk-like).
     */
    public int getDocumentOffsetAtCaret() {
	// Widget offsets differ from document offsets when folded text is hidden. For example, if 30
	// characters are folded above the caret, widget offset 50 maps to document offset 80.
	SourceViewer viewer = getViewer();
	int result = viewer.getTextWidget().getCaretOffset();
	if (viewer instanceof ITextViewerExtension5) {
	    result = ((ITextViewerExtension5) viewer).widgetOffset2ModelOffset(result);
	}
	return result;
    }

    /**
     * Maps from document coordinates to widget coordinates.
     */
    public int getCaretOffsetAtDocument(int offset) {
	SourceViewer viewer = getViewer();
	int result = offset;
	if (viewer instanceof ITextViewerExtension5) {
	    // For a document offset inside folded text, the viewer returns -1 rather than a widget
	    // offset.
	    result = ((ITextViewerExtension5) viewer).modelOffset2WidgetOffset(offset);
	}
	return result;
    }

    /**
     * Responds to the user clicking on an outline entry (an ExpressionDescriptor)
     * by moving the editor's text cursor to that line of the document.
     */
    public void selectionChanged(SelectionChangedEvent event) {
	if (shouldRespond(event)) {
	    IStructuredSelection selection= (IStructuredSelection) event.getSelection();
	    Object candidate = selection.getFirstElement();
	    if (candidate instanceof ExpressionDescriptor) {
		ExpressionDescriptor desc = (ExpressionDescriptor) candidate;
		try {
		    // This is an identity test. If the outline entry is the expression already under the
		    // caret, the user's current selection is left alone.
		    if (getExpressionAroundCursor() == desc) {
			// The outline node's expression is the same one where the
			// cursor is located. Do nothing.
			return;
		    }
		    SourceViewer viewer = getViewer();
		    IDocument document = viewer.getDocument();
		    // This selects the whole first line of the expression, not the expression's full
		    // range.
		    IRegion region = document.getLineInformationOfOffset(desc.getStart());
		    viewer.revealRange(region.getOffset(), region.getLength());
		    viewer.setSelectedRange(region.getOffset(), region.getLength());
		} catch (BadLocationException e) {
		    JessEditorPlugin.log(e);
		}
	    }
	}
    }

    /**
     * Makes sure the request came from this editor's outline page and
     * carries a non-empty structured selection.
     */
    private boolean shouldRespond(SelectionChangedEvent event) {
	// Every editor receives every selection the shared mediator forwards. Only events from this
	// editor's own outline tree are acted on, and none are until the outline page exists.
	if (m_outlinePage == null) {
	    return false;
	}
	else if (event.getSelectionProvider() == m_outlinePage.getTreeViewer()) {
	    if (event.getSelection().isEmpty()) {
		return false;
	    }
	    else if (event.getSelection() instanceof IStructuredSelection) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * Null until createPartControl has run.
     */
    public ProjectionAnnotationModel getProjectionAnnotationModel() {
      return m_projectionAnnotationModel;
    }
}
