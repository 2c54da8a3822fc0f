package gov.zenvirio.jess.editor.formatting;

import gov.zenvirio.jess.editor.JessEditorPlugin;

import java.io.StringReader;

import jess.JessException;
import jess.JessToken;
import jess.ReaderTokenizer;
import jess.Tokenizer;

import org.eclipse.jface.text.formatter.IFormattingStrategy;

/** This class implements formatting of Jess code when a region or the whole document is
 *  formatted by the user. */

public class JessFormattingStrategy implements IFormattingStrategy
{
	public void formatterStarts(String initialIndentation)
	{
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.formatter.IFormattingStrategy#format(java.lang.String, boolean, java.lang.String, int[])
	 */
    public String format(String content, boolean isLineStart, String indentation,
			int[] positions)
	{
        // Trailing blank lines are collapsed so the result ends in a single line separator

        String sep = System.getProperty("line.separator");

        String twoSeps = sep + sep;

        // 1. Split the string into lines.

        StringBuffer buffer = new StringBuffer();

        String[] lines = getLines(content);

        int[] depths = getParenNesting(content, lines);

        // We're throwing out the indentation used at this point for the snippet. The assumption
        // here is that whatever got formatted is at the top logical level of the document and so
        // we want to make it uniform with the rest of the Jess code.

        for (int i = 0; i < lines.length; i++)
        {
        	// Original leading whitespace is dropped and each line is re-indented from its nesting
        	// depth at line start.
        	buffer.append(getIndentation(depths[i])).append(lines[i].trim()).append(sep);
        }

        String result = buffer.toString();

        // Strips one separator at a time until at most one trails the text. For example, "x\n\n\n"
        // becomes "x\n".
        while (result.endsWith(twoSeps))
        {
        	result = result.substring(0, result.length() - sep.length());
        }

		return result;
	}

    public String getIndentation(int numLevels)
    {
    	int width = getTabWidth();

    	// numLevels times width must lie between 0 and the length of SPACES, or substring throws.
    	// With width 4, level 2 gives 8 spaces.
    	return SPACES.substring(0, numLevels * width);
    }

    /** Protected for testing purposes. */

    protected int getTabWidth()
    {
	    return JessEditorPlugin.getDefault().getPreferenceStore().getInt(JessEditorPlugin.PREF_INDENTATION);
    }

	/**
	 * Returns, for each line, the paren depth at its start. Depth never drops below 0. On a
	 * tokenizer error, unreached entries stay 0. For example, "(hello\n(goodbye))" gives {0, 1}.
	 */
	public int[] getParenNesting(String content, String[] lines)
    {
		int[] depth = new int[lines.length];

        try
        {
			int currentDepth = 0;  // The paren nesting
			int currentLine = 0;   // What line we're on

			Tokenizer jts = new ReaderTokenizer(new StringReader(content), true);
			jts.reportNewlines(true);

			JessToken tok;

			do {
			    // A token type of 0 marks end of input and ends the loop.
			    tok = jts.nextToken();

			    switch (tok.m_ttype) {
			        case '\n':

			        	// This is done to keep the all the line-counting logic in here
			        	// in a single place. We only compute the depth at the start of the
			        	// line, not on every token or every character.

			        	++currentLine;

			        	// Keeps the write inside the array if the tokenizer reports more newlines
			        	// than the split produced lines.
			        	if (currentLine < depth.length)
			        		depth[currentLine] = currentDepth;

			        	break;

			        case '(':
			            ++currentDepth;
			            break;

			        case ')':
			            currentDepth = Math.max(currentDepth - 1, 0);
			            break;

			        default:
				}
			} while (tok.m_ttype != JessToken.EOF);

			// End of the file may want to be one bigger

			if (currentLine < depth.length - 1)
				depth[depth.length - 1] = currentDepth;
		}
        catch (JessException ex)
		{
			JessEditorPlugin.log(ex);
		}

		return depth;
	}

	public String[] getLines(String content)
    {
		// Splits on "\n" only, so a "\r" stays at the end of each line.
		return content.split("\n", -1);  // -1 says don't leave out trailing empty fields
	}

	public void formatterStops()
	{
	}

	/**
	 * The length of this constant caps the deepest indentation that can be produced.
	 */
	private static String SPACES = "                                                                                                                     ";
}
