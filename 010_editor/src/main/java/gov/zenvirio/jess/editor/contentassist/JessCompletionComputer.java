package gov.zenvirio.jess.editor.contentassist;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;
import gov.zenvirio.jess.editor.templates.TemplateProposer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jess.JessToken;
import jess.ParseException;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/** This class computes content assist completions. It looks to the JessDocument to find
 *  information about what is being completed. */

public class JessCompletionComputer
{
	private JessDocument m_document;

	private ExpressionDescriptor m_descriptor;

	private JessToken m_tokenBeingCompleted;

	private int m_offset;

	/**
	 * Reads the descriptor and the token at the offset once, so every later step works from the
	 * same snapshot. The viewer's document must be a JessDocument, or the cast throws.
	 */
	public JessCompletionComputer(ITextViewer viewer, int offset)
	{
		m_document = (JessDocument) viewer.getDocument();

		m_descriptor = m_document.findDescriptor(offset);

		m_tokenBeingCompleted = m_document.findTokenBeingCompleted(offset);

		m_offset = offset;
	}

	/**
	 * Returns null when no token is at the offset, and otherwise an array that may be empty.
	 * Parser alternatives and templates come first. Keywords are tried only when both gave
	 * nothing.
	 */
	ICompletionProposal[] computeCompletions()
	{
		if (m_tokenBeingCompleted == null)
			return null;

		ArrayList completions = new ArrayList();

		IRegion replacedRegion = computeReplacedRegion(m_offset, m_tokenBeingCompleted);

		addParserCompletions(replacedRegion, completions);

		addTemplateProposals(replacedRegion, completions);

		// Don't mix in other kinds of completions if the other parser errors have
		// supplied alternatives.

		if (completions.size() == 0)
			addKeywordCompletions(replacedRegion, completions);

		return (ICompletionProposal[]) completions.toArray(new ICompletionProposal[completions.size()]);
	}

	static IRegion computeReplacedRegion(int offset, JessToken completedToken)
	{
		// After an opening paren nothing is replaced; otherwise the whole token is
		return
			completedToken.m_ttype == '('
		?
			new Region(offset, 0)
		:
			tokenToRegion(completedToken);
	}

	/**
	 * Length is end minus start. For example, a token spanning 10 to 14 gives Region(10, 4).
	 */
	private static Region tokenToRegion(JessToken token)
	{
		return new Region(token.m_start, token.m_end - token.m_start);
	}

	/**
	 * Keeps, in input order, the alternatives whose upper-cased form starts with the upper-cased
	 * replaced text. An empty region gives an empty prefix, so everything passes. A bad location
	 * yields no alternatives.
	 */
	private String[] focusCompletions(IRegion replacedRegion, String[] completions)
	{
		try
		{
			String replacedString = m_document.get(replacedRegion.getOffset(),
												   replacedRegion.getLength()).toUpperCase();

			ArrayList list = new ArrayList();

			for (int i = 0; i < completions.length; i++)
				if (completions[i].toUpperCase().startsWith(replacedString))
					list.add(completions[i]);

			return (String[]) list.toArray(new String[list.size()]);
		}
		catch (BadLocationException ble)
		{
			JessEditorPlugin.log(ble);
			return new String[0];
	 	}
	}

	private void addKeywordCompletions(IRegion replacedRegion, ArrayList completions)
	{
		// Only bother with this if we're sitting on top of a symbol

		if (m_tokenBeingCompleted.m_ttype == JessToken.SYMBOL)
		{
			createCompletions(replacedRegion, completions, s_keywords);
		}
	}

	private void createCompletions(IRegion replacedRegion, ArrayList completions, String[] alternatives)
	{
		alternatives = focusCompletions(replacedRegion, alternatives);

		for (int i = 0; i < alternatives.length; i++)
			completions.add(new JessCompletionProposal(alternatives[i], replacedRegion));
	}

	private void addParserCompletions(IRegion replacedRegion, ArrayList completions)
	{
		// Keyed by token, so a later put for an equal token replaces the earlier one. Warnings
		// therefore override the descriptor's own error for the same token.
		HashMap map = new HashMap();

		// Don't bother if there is no expression being completed

		if (m_descriptor == null)
			return;

		// Add errors to a map, keyed on the relevant token, to ensure that all
		// alternative completions are included exactly once.

		if (m_descriptor.getErrorToken() != null && m_descriptor.getAlternatives() != null)
			map.put(m_descriptor.getErrorToken(), m_descriptor.getAlternatives());

		List warnings = m_descriptor.getWarnings();

		for (int i = 0; i < warnings.size(); i++)
		{
			ParseException error = (ParseException) warnings.get(i);

			if (error.getErrorToken() != null && error.getAlternatives() != null)
				map.put(error.getErrorToken(), error.getAlternatives());
		}

		// There may be many errors, but only some of them will be relevant to the completion we're
		// trying to compute. Restrict the errors we use to those whose token contains the
		// position we're completing.

		Iterator it = map.keySet().iterator();

		while (it.hasNext())
		{
			JessToken token = (JessToken) it.next();

			// Both ends are inclusive, so a cursor just past a token's last character still
			// selects that token's alternatives. HashMap order is unspecified, so proposals from
			// several matching errors have no fixed order.
			if (m_offset >= token.m_start && m_offset <= token.m_end)
				createCompletions(replacedRegion, completions, (String[]) map.get(token));
		}
	}

	private void addTemplateProposals(IRegion replacedRegion, ArrayList completions)
	{
		// Templates are offered only when the replaced region begins exactly at the expression's
		// start.
		if (m_descriptor != null && replacedRegion.getOffset() == m_descriptor.getStart())
			new TemplateProposer().addProposals(replacedRegion, m_document, completions);
	}

	private static String[] s_keywords =
	{
		"TRUE", "FALSE", "crlf", "nil", "slot", "multislot"
	};

	/**
	 * The sort is case-sensitive, so the upper-case keywords come before the lower-case ones in
	 * the proposals.
	 */
	static
	{
		Arrays.sort(s_keywords);
	}
}
