package gov.zenvirio.jess.editor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.DefaultPositionUpdater;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * JessDocumentProvider is a DocumentProvider that creates JessDocument objects
 * when the user wants to edit Jess source files. It also creates an associated
 * FastPartitioner.
 */

public class JessDocumentProvider extends FileDocumentProvider {
	private JessEditor m_editor;

	public JessDocumentProvider(JessEditor editor) {
		m_editor = editor;
	}

	/**
	 * Creates a new document for a given element. This implementation returns a
	 * Jess document. Subclasses may re-implement this method.
	 * 
	 * @param element
	 *            the element for which to create a new document
	 * @exception CoreException
	 *                if the document can not be created
	 * @return the new document
	 */
	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		if (document != null) {
			// connect lets the partitioner read the document and follow later edits.
			IDocumentPartitioner partitioner = new FastPartitioner(
					new JessPartitionScanner(),
					JessPartitionScanner.getLegalContentTypes());
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
			
			// Create a position updater.
			document.addPositionCategory(JessEditorPlugin.SELECTION);
			document.addPositionUpdater(new DefaultPositionUpdater(JessEditorPlugin.SELECTION));
		}
		return document;
	}

	/**
	 * FileDocumentProvider fills the document made here, so every document from this provider is a
	 * JessDocument bound to the editor.
	 */
	protected IDocument createEmptyDocument() {
		JessDocument d = new JessDocument();
		d.setEditor(m_editor);
		return d;
	}

}
