/*
 * Builds template completion proposals for a region of a Jess document. The region's current text
 * is the prefix, and each template in the plug-in's store for the Jess context type whose name
 * starts with that prefix becomes a proposal that replaces the region.
 */
package gov.zenvirio.jess.editor.templates;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditorPlugin;

import java.util.ArrayList;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateProposal;

/**
 * Proposes the plug-in's templates whose names start with the text being replaced.
 */
public class TemplateProposer
{
	/**
	 * The same id is used both to look up the context type in the registry and to pick templates
	 * from the store, so the two always agree.
	 */
	public static final String CONTEXT_TYPE = "gov.zenvirio.jess.editor.context.type";

	/**
	 * Proposals are appended to the caller's list; nothing is removed from it.
	 */
	public void addProposals(IRegion region, JessDocument document, ArrayList completions)
	{
		JessEditorPlugin plugin = JessEditorPlugin.getDefault();
		TemplateContextType type = plugin.getContextTypeRegistry().getContextType(CONTEXT_TYPE);
		// The context spans the same region that is read as the prefix, so applying a proposal
		// overwrites the typed prefix.
		DocumentTemplateContext context = new DocumentTemplateContext(type, document, region.getOffset(), region.getLength());
		try
		{
			// An empty region gives an empty prefix, which every name starts with, so all
			// templates are proposed.
			String prefix = document.get(region.getOffset(), region.getLength());
			Template[] templates = plugin.getTemplateStore().getTemplates(CONTEXT_TYPE);
			for (int i = 0; i < templates.length; i++)
				if (templates[i].getName().startsWith(prefix))
					completions.add(new TemplateProposal(templates[i], context, region, null));
		}
		catch (BadLocationException e)
		{
			// The text is read before the loop, so a region outside the document adds no
			// proposals; the error is only logged.
			JessEditorPlugin.log(e);
		}
	}
}
