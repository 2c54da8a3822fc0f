/*
 * Configures the Eclipse source viewer for Jess editing. The viewer calls these getters while it
 * is being set up. Content types come from JessPartitionScanner. Coloring, completion, formatting
 * and auto-editing register only for IDocument.DEFAULT_CONTENT_TYPE. Each getter builds new
 * objects on every call. The token manager passed at construction is the only shared state, and it
 * reaches coloring through the DefaultScanner.
 */
package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.contentassist.JessContentAssistant;
import gov.zenvirio.jess.editor.formatting.JessAutoEditStrategy;
import gov.zenvirio.jess.editor.formatting.JessFormattingStrategy;
import gov.zenvirio.jess.editor.hover.JessAnnotationHover;
import gov.zenvirio.jess.editor.hover.JessTextHover;

import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.formatter.ContentFormatter;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * Source viewer configuration for the Jess editor; syntax coloring draws
 * its tokens from a {@link ITokenManager}
 */
public class JessSourceViewerConfiguration extends SourceViewerConfiguration
{
    /**
     * Passed to every DefaultScanner that getPresentationReconciler builds, and kept for the life
     * of the configuration.
     */
    private final ITokenManager m_tokenManager;

    public JessSourceViewerConfiguration(ITokenManager tokenManager)
    {
        m_tokenManager = tokenManager;
    }

    @Override
    public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
    {
        // The partition types come from the scanner, but the reconciler, assistant and formatter
        // below register only for the default type.
        return JessPartitionScanner.getLegalContentTypes();
    }

    @Override
    public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer)
    {
        PresentationReconciler reconciler = new PresentationReconciler();

        // One DefaultDamagerRepairer serves as both damager and repairer, so the region an edit
        // damages is the region that is rescanned and recolored.
        DefaultDamagerRepairer dr = new DefaultDamagerRepairer(new DefaultScanner(m_tokenManager));
        reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
        reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
        return reconciler;
    }

    @Override
    public IContentAssistant getContentAssistant(ISourceViewer sourceViewer)
    {
        ContentAssistant assistant = new ContentAssistant();
        assistant.setContentAssistProcessor(new JessContentAssistant(), IDocument.DEFAULT_CONTENT_TYPE);
        // Auto activation lets the processor's activation characters open proposals without an
        // explicit request, and auto insert applies a lone proposal directly.
        assistant.enableAutoActivation(true);
        assistant.enableAutoInsert(true);
        return assistant;
    }

    @Override
    public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer)
    {
        return new JessAnnotationHover();
    }

    @Override
    public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
    {
        // Every content type gets the same kind of hover, since contentType is not consulted.
        return new JessTextHover();
    }

    @Override
    public IContentFormatter getContentFormatter(ISourceViewer sourceViewer)
    {
        ContentFormatter formatter = new ContentFormatter();
        formatter.setFormattingStrategy(new JessFormattingStrategy(), IDocument.DEFAULT_CONTENT_TYPE);
        return formatter;
    }

    @Override
    public IAutoEditStrategy[] getAutoEditStrategies(ISourceViewer sourceViewer, String contentType)
    {
        // A new one-element array and strategy are built on each call, whatever contentType is
        // asked for.
        return new IAutoEditStrategy[]{new JessAutoEditStrategy()};
    }
}
