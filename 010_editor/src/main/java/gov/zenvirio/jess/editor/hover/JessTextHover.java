package gov.zenvirio.jess.editor.hover;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.JessModel;

import java.io.StringReader;

import jess.Deftemplate;
import jess.Help;
import jess.JessException;
import jess.JessToken;
import jess.PrettyPrinter;
import jess.ReaderTokenizer;
import jess.Tokenizer;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;

/** This class implements hovering over a symbol in the editor, popping up either
 *  help about a built-in function or information about a Deftemplate.
 *  The implementation looks for built-in functions and templates, and then gives up. */

public class JessTextHover implements ITextHover
{
	private IDocument m_document;

    /**
     * Only the region's offset is used. The line is tokenized again, and the token's text is tried
     * as a built-in function name, then as a deftemplate name.
     */
    public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion)
    {
		// Hover help is based on the token the pointer is over.

		m_document = textViewer.getDocument();

		// Drill into the document for the token we're over

		String text = getTokenAtOffset(hoverRegion.getOffset()).toString();

        return getHoverTextFor(text);
	}

    /**
     * Returns null when neither lookup finds anything or Jess throws, and then no hover is shown.
     */
    private String getHoverTextFor(String text)
    {
        try
		{
			// See if there is help for this token from Jess

            String help = Help.getHelpFor(text);

			if (help == null)
			{
				// Requires the viewer's document to be a JessDocument.
				JessModel model = ((JessDocument) m_document).getModel();

				Deftemplate template = model.findDeftemplate(text);

				if (template != null)
				{
					help = new PrettyPrinter(template).toString();
				}
			}

			return help;
		}
        catch (JessException ex)
		{
			JessEditorPlugin.log(ex);

			return null;
	 	}
	}

    /* (non-Javadoc)
	 * @see org.eclipse.jface.text.ITextHover#getHoverRegion(org.eclipse.jface.text.ITextViewer, int)
	 */
    public IRegion getHoverRegion(ITextViewer textViewer, int offset)
    {
		// Stored in the field because getTokenAtOffset reads the document from there.
		m_document = textViewer.getDocument();

		JessToken token = getTokenAtOffset(offset);

		// Don't show hover help for numeric or quoted tokens.

		if (token != null && token.m_ttype == JessToken.SYMBOL)
			return new Region(token.m_start, token.m_end - token.m_start);
		else
			return null;
	}

    /* Tokenize the line containing the offset until we find the token the offset is on, if any.
	 * Returns any token the offset is on; otherwise, returns the last token. */

    private JessToken getTokenAtOffset(int offset)
    {
    	// Only the offset's own line is tokenized, so a token is never seen across a line break.
    	// Null is returned only when an exception occurs before the first token.
    	JessToken token = null;

    	try
		{
			IRegion lineInfo = m_document.getLineInformationOfOffset(offset);

            int lineStart = lineInfo.getOffset();

			String line = m_document.get(lineInfo.getOffset(),lineInfo.getLength());
			Tokenizer tokenizer = new ReaderTokenizer(new StringReader(line), true);

			do {
                token = tokenizer.nextToken();

                // Convert the token-relative offsets into document offsets.

                token.m_start += lineStart;
                // For example, a line starting at 120 with a token at 3 to 7 gives document
                // offsets 123 to 127.
                token.m_end += lineStart;

                // The end is exclusive here, so an offset equal to m_end belongs to the next
                // token.
                if (token.m_start <= offset && token.m_end > offset)
					return token;
			} while (token.m_ttype != JessToken.EOF);
		}
		catch (BadLocationException ex)
		{
			JessEditorPlugin.log(ex);
	 	}
        catch (JessException ex)
		{
			JessEditorPlugin.log(ex);
	 	}

		return token;
	}
}
