/*
 * Checks that the default scanner splits a line of Jess into back-to-back tokens, handing out the
 * token manager's shared token for each coloured kind. It also checks that a changed colour
 * preference updates a token that was already handed out, in place.
 */
package gov.zenvirio.jess.editor;

import junit.framework.TestCase;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;

public class DefaultScannerTest extends TestCase
{
    public void testColouringTokens()
    {
        PreferenceStore store = new PreferenceStore();
        // The store is given its defaults before the manager is built, since the manager makes its
        // tokens from the store's values.
        JessEditorPlugin.initializePreferences(store);
        TokenManager manager = new TokenManager(store);
        DefaultScanner scanner = new DefaultScanner(manager);
        String text = "(defrule r ?x \"s\" 1 ; c\n)";
        scanner.setRange(new Document(text), 0, text.length());
        // There is one entry per token expected before EOF; a null entry is a token whose kind is
        // not checked. The eight spans together must cover the whole text.
        String[] keys = {null, "jess_keyword_color", "jess_symbol_color", "jess_variable_color",
                         "jess_string_color", "jess_constant_color", "jess_comment_color", null};
        int end = 0;
        for (int i = 0; i < keys.length; i++)
        {
            IToken token = scanner.nextToken();
            if (keys[i] != null)
                assertSame(keys[i], manager.getToken(keys[i]), token);
            // Spans follow each other without holes.
            assertEquals(end, scanner.getTokenOffset());
            // The running end is where the next token must begin, and after the loop it must equal
            // the text length.
            end += scanner.getTokenLength();
        }
        assertEquals(text.length(), end);
        assertTrue(scanner.nextToken().isEOF());

        // A changed colour preference recolours the token already handed out.
        IToken keyword = manager.getToken("jess_keyword_color");
        store.setValue("jess_keyword_color", "1,2,3");
        // The event is passed to the manager directly, in place of a store listener.
        manager.handlePreferenceStoreChanged(new PropertyChangeEvent(store, "jess_keyword_color", null, "1,2,3"));
        assertEquals(new RGB(1, 2, 3), ((TextAttribute) keyword.getData()).getForeground().getRGB());
        manager.dispose();
    }
}
