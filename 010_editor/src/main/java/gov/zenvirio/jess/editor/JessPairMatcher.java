package gov.zenvirio.jess.editor;

import java.io.StringReader;
import java.util.Stack;

import jess.JessException;
import jess.JessToken;
import jess.ReaderTokenizer;
import jess.Tokenizer;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.source.ICharacterPairMatcher;

/**
 * Works with MatchingCharacterPainter to highlight a pair of parentheses
 * when the caret is after either the opening or the closing parenthesis,
 * using the appropriately-colored box.
 */
public class JessPairMatcher implements ICharacterPairMatcher {

    /**
     * Set to 1 by searchRight and 0 by searchLeft, so it reflects only the most recent match call.
     */
    private int m_anchor;

    /**
     * @see ICharacterPairMatcher#dispose()
     */
    public void dispose() {
	// Nothing.
    }

    /**
     * @see ICharacterPairMatcher#clear()
     */
    public void clear() {
	// Nothing.
    }

    /**
     * @see ICharacterPairMatcher#match(IDocument, int)
     */
    public IRegion match(IDocument document, int probe) {
	    try {
		// The probe is the caret offset, and the character before it is examined. A probe of 0 has
		// no such character and gives no match.
		if (probe > 0) {
		    char character = document.getChar(probe-1);
		    if (character == ')') {
			return searchLeft(document, probe);
		    }
		    else if (character == '(') {
			return searchRight(document, probe);
		    }
		}
	    }
	    catch (BadLocationException e) {
		JessEditorPlugin.log(e);
	    }
	    return null;
	}

/**
 * Tokenizes the text after the opening parenthesis and returns the region
 * up to the first unmatched closing parenthesis.
 */
private IRegion searchRight(IDocument document, int probe)
throws BadLocationException {

    m_anchor = 1;
    String contents = document.get(probe, document.getLength()-probe);

    StringReader in = new StringReader(contents);
    Tokenizer tokenizer = new ReaderTokenizer(in, true);
    JessToken token = null;
    Stack stack = new Stack();

    do {
	try {
	    token = tokenizer.nextToken();
	    if (token.m_ttype == '(') {
		stack.push(token);
	    }
	    else if (token.m_ttype == ')' && stack.isEmpty()) {
		// The region starts at the '(' just before the probe. For "(abc) def" with probe 1, the
		// region is offset 0, length 5.
		return new Region(probe-1, token.m_end+1);
	    }
	    else if (token.m_ttype == ')') {
		stack.pop();
	    }
	} catch (JessException e) {
	    return null;
	}
    // token type 0 marks the end of input
    } while (token.m_ttype != JessToken.EOF);

    return null;
}

private IRegion searchLeft(IDocument document, int probe)
throws BadLocationException {

    m_anchor = 0;
    // Excludes the ')' itself so it does not pop its own partner.
    String contents = document.get(0, probe-1);
    StringReader in = new StringReader(contents);
    Tokenizer tokenizer = new ReaderTokenizer(in, true);
    JessToken token = null;
    Stack stack = new Stack();

    // Scan forward over the text before the closing parenthesis; the
    // innermost opening parenthesis left unmatched is its partner.
    do {
	try {
	    token = tokenizer.nextToken();
	    if (token.m_ttype == '(') {
		stack.push(token);
	    }
	    else if (token.m_ttype == ')' && !stack.isEmpty()) {
		stack.pop();
	    }
	} catch (JessException e) {
	    return null;
	}
    // token type 0 marks the end of input
    } while (token.m_ttype != JessToken.EOF);


    // For "(xyz) (abc) def" with probe 11, the open '(' at 6 gives offset 6 and length 11 - 6 = 5.
    if (! stack.isEmpty()) {
	token = (JessToken) stack.pop();
	return new Region(token.m_start, probe-token.m_start);
    }

    return null;
}    

/**
 * @see ICharacterPairMatcher#getAnchor()
 */
public int getAnchor() {
    return m_anchor;
}
}
