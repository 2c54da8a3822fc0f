package gov.zenvirio.jess.editor.contentassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Replaces the region being completed with the proposed text and puts the caret after it.
 */
public class JessCompletionProposal implements ICompletionProposal
{
	private final String m_text;
	private final IRegion m_region;

	public JessCompletionProposal(String text, IRegion region)
	{
		m_text = text;
		m_region = region;
	}

	public void apply(IDocument document)
	{
		try
		{
			document.replace(m_region.getOffset(), m_region.getLength(), m_text);
		}
		catch (BadLocationException e)
		{
			// The document changed under the proposal; nothing to insert into.
		}
	}

	public Point getSelection(IDocument document)
	{
		return new Point(m_region.getOffset() + m_text.length(), 0);
	}

	public String getDisplayString()
	{
		return m_text;
	}

	public String getAdditionalProposalInfo()
	{
		return null;
	}

	public Image getImage()
	{
		return null;
	}

	public IContextInformation getContextInformation()
	{
		return null;
	}
}
