package gov.zenvirio.jess.editor.formatting;

import gov.zenvirio.jess.editor.JessEditorPlugin;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentCommand;
import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextUtilities;

/** This class implements auto-indent on newline in the Jess editor. A newline will auto-indent
 *  based on the paren nesting at the cursor position. */

public class JessAutoEditStrategy implements IAutoEditStrategy
{
	/**
	 * Acts only on a pure insertion ending in a legal line delimiter. The typed text is kept and
	 * indentation for the cursor's paren depth is appended after it.
	 */
	public void customizeDocumentCommand(IDocument document, DocumentCommand command)
	{
		if (command.length == 0 && command.text != null &&
		TextUtilities.endsWith(document.getLegalLineDelimiters(), command.text) != -1)
		{
			JessFormattingStrategy strategy = new JessFormattingStrategy();

			int theDepth = 0;

			try
			{
				String content = document.get();

				String[] lines = strategy.getLines(content);

				int[] depths = strategy.getParenNesting(content, lines);

				// Find line in that includes text

				int lineIndex = document.getLineOfOffset(command.offset);

				String theLine = "";

				if (lineIndex < lines.length)
					theLine = lines[lineIndex];

				// How many characters from the start of the line are we?

				int lineOffset = document.getLineOffset(lineIndex);

				// The depth at the line start is adjusted for parens left of the cursor. For
				// example, a line at depth 0 with "(a (b" before the cursor gives depth 2.
				int charsBeforeOffset = command.offset - lineOffset;

				if (lineIndex < lines.length)
					theDepth = depths[lineIndex];

				// Now adjust the indentation by looking inside the line to the left of the
				// cursor.

				for (int i = 0; i < charsBeforeOffset; i++)
				{
					char c = theLine.charAt(i);

					if (c == '(')
						++theDepth;
					else if (c == ')')
						--theDepth;
				}
			}
			catch (BadLocationException ex)
			{
				JessEditorPlugin.log(ex);
			}

			// Clamped because stray ')' can drive the count negative, and getIndentation needs a
			// non-negative level.
			theDepth = Math.max(0, theDepth);

			StringBuffer buffer = new StringBuffer(command.text);

			buffer.append(strategy.getIndentation(theDepth));

			command.text = buffer.toString();
		}
	}
}
