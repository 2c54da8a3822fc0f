package gov.zenvirio.jess.editor.contentassist;

import gov.zenvirio.jess.editor.JessDocument;

import java.lang.reflect.Proxy;

import junit.framework.TestCase;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

public class JessCompletionComputerTest extends TestCase
{
    /** Proposals at the end of the text, applied one by one to a copy of it. */
    static String[] complete(String text)
    {
        final JessDocument document = new JessDocument();
        document.set(text);
        ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(ITextViewer.class.getClassLoader(),
            new Class[] {ITextViewer.class}, (proxy, method, args) -> document);
        ICompletionProposal[] proposals = new JessCompletionComputer(viewer, text.length()).computeCompletions();
        String[] results = new String[proposals.length];
        for (int i = 0; i < proposals.length; i++)
        {
            JessDocument copy = new JessDocument();
            copy.set(text);
            proposals[i].apply(copy);
            results[i] = copy.get();
        }
        return results;
    }

    public void testProposals()
    {
        // The parser's alternatives at the error, narrowed to the typed prefix.
        String[] results = complete("(deftemplate car (sl");
        assertEquals(1, results.length);
        assertEquals("(deftemplate car (slot", results[0]);
        // Without parser alternatives, the keywords starting with the typed symbol.
        results = complete("(bind ?x mul");
        assertEquals(1, results.length);
        assertEquals("(bind ?x multislot", results[0]);
    }
}
