/*
 * Content assist for Jess code that supplies completion proposals only. It offers no context
 * information, validator or error message.
 */
package gov.zenvirio.jess.editor.contentassist;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Content assist for Jess code; the proposals come from JessCompletionComputer. Typing "(" opens
 * the proposals automatically.
 */
public class JessContentAssistant implements IContentAssistProcessor
{
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset)
	{
		// Builds a new computer for each request, so no state carries over between requests.
		return new JessCompletionComputer(viewer, offset).computeCompletions();
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset)
	{
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters()
	{
		// With auto-activation enabled on the assistant, typing "(" opens the proposals.
		return new char[] {'('};
	}

	public char[] getContextInformationAutoActivationCharacters()
	{
		return null;
	}

	public String getErrorMessage()
	{
		return null;
	}

	public IContextInformationValidator getContextInformationValidator()
	{
		return null;
	}
}
