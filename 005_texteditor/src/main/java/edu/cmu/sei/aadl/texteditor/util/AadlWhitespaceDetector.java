/*
 * Whitespace test for JFace rule-based scanning, delegating to Character.isWhitespace.
 */
package edu.cmu.sei.aadl.texteditor.util;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public class AadlWhitespaceDetector implements IWhitespaceDetector {

	public boolean isWhitespace(char character) {
		return Character.isWhitespace(character);
	}
	
}
