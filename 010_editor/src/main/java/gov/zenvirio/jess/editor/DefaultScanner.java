/*
 * Colors Jess source for the editor: setRange tokenizes a text range with the Jess tokenizer, and
 * each nextToken call reads one Jess token and returns the coloring token for its type, splitting
 * identifiers into keywords and plain symbols through a sorted keyword table. getTokenOffset and
 * getTokenLength then report the span just read, so setRange must be called before nextToken.
 */
package gov.zenvirio.jess.editor;

import java.io.StringReader;
import java.util.Arrays;

import jess.JessException;
import jess.JessToken;
import jess.ReaderTokenizer;
import jess.Tokenizer;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.ui.texteditor.AbstractTextEditor;

/**
 * This scanner splits Jess source into tokens with the Jess Tokenizer and
 * maps each token type (variable, string, keyword, symbol, constant, comment)
 * to a coloring token.
 */

public class DefaultScanner implements ITokenScanner {
	private IToken m_defaultToken;
	private IToken m_variableToken;
	private IToken m_keywordToken;
	private IToken m_commentToken;
	private IToken m_stringToken;
	private IToken m_symbolToken;
	private IToken m_constantToken;

	/**
	 * Offsets reported by this tokenizer are relative to the range text, not the document;
	 * m_globalOffset converts them in getTokenOffset.
	 */
	private Tokenizer m_tokens;
	private int m_offset;
	private int m_globalOffset;
	private int m_length;

	public DefaultScanner(ITokenManager tokenManager) {
		m_commentToken = tokenManager.getToken(JessEditorPlugin.PREF_COMMENT_COLOR);
		m_stringToken = tokenManager.getToken(JessEditorPlugin.PREF_STRING_COLOR);
		m_variableToken = tokenManager.getToken(JessEditorPlugin.PREF_VARIABLE_COLOR);
		m_keywordToken = tokenManager.getToken(JessEditorPlugin.PREF_KEYWORD_COLOR);
		m_symbolToken = tokenManager.getToken(JessEditorPlugin.PREF_SYMBOL_COLOR);
		m_constantToken = tokenManager.getToken(JessEditorPlugin.PREF_CONSTANT_COLOR);
		m_defaultToken = tokenManager.getToken(AbstractTextEditor.PREFERENCE_COLOR_FOREGROUND);
	}
		
	public void setRange(IDocument document, int offset, int length) {
		try {
			String s = document.get(offset, length);
			setRange(offset, s);
		} catch (BadLocationException ble) {
			JessEditorPlugin.log(ble);
		}
	}

	/**
	 * Resets the running span to zero length at the start of the range, so the first token's span
	 * begins at offset 0 of the range text.
	 */
	void setRange(int offset, String text) {
		StringReader r = new StringReader(text);
		m_tokens = new ReaderTokenizer(r, true);
		m_globalOffset = offset;
		m_offset = 0;
		m_length = 0;
	}

	public IToken nextToken() {
		try {
			JessToken t = m_tokens.nextToken();
			// Each reported span runs from the end of the previous span to the end of this token,
			// so whitespace before a token takes that token's color and spans leave no holes.
			// Example: for "  abc", the token at 2..5 gives gap 2 and length 3, so the span is
			// offset 0, length 5.
			int lastEnd = m_offset + m_length;
			int length = (t.m_end - t.m_start);
			int gap = (t.m_start - lastEnd);
			m_length = length + gap;
			m_offset = lastEnd;

			switch (t.m_ttype) {
				case 0 : // EOF
					return Token.EOF;
				case 1 :
				case 2 :
					return m_variableToken;
				case 3 :
				case 8 :
					return m_stringToken;
				case 4 : // identifier, keyword, etc.
					if (isKeyword(t.m_sval)) {
						return m_keywordToken;
					} else {
						return m_symbolToken;
					}
				case 5 :
				case 6 :
				case 9 :
					return m_constantToken;
				case 7 :
				case 11 :
					return m_commentToken;
				default :
					return m_defaultToken;

			} // end switch
		} catch (JessException e) {
			JessEditorPlugin.log(e);
		}
		return m_defaultToken;
	}
	
	private static final String[] s_keywords = new String[] {
			"defrule", 
			"deftemplate", 
			"deffunction", 
			"defglobal", 
			"deffacts", 
			"defquery", 
			"definstance",
			"defmodule",
			"defclass",
			"TRUE", 
			"FALSE", 
			"crlf",
			"nil",
			"slot", 
			"multislot",
            };
	static { //  for binarySearch
	    Arrays.sort(s_keywords);
	}

	public static String [] getKeywords() { return s_keywords; }
	
	private static boolean isKeyword(String s) {
		if (Arrays.binarySearch(s_keywords, s) > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Linear scan that is case-sensitive; an empty string matches every keyword, so it returns
	 * true.
	 */
	public static boolean isKeywordPrefix(String s) {
		for (int i = 0; i < s_keywords.length; ++i) {
			if (s_keywords[i].startsWith(s)) {
				return true;
			}
		}
		return false;
	}
	public int getTokenOffset() {
		return m_offset + m_globalOffset;
	}
	public int getTokenLength() {
		return m_length;
	}

}
