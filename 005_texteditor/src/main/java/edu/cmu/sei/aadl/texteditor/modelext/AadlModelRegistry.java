/*
 * Static map from editor input to its AadlModel, created on the first updateModel and shared until
 * clearModels. getModel returns null for an input never updated, and updateModel casts to
 * IFileEditorInput, so other input types throw ClassCastException.
 */
package edu.cmu.sei.aadl.texteditor.modelext;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class AadlModelRegistry {
	private static Map fModels = new HashMap();
	
	public static AadlModel getModel(IEditorInput input) {
		return (AadlModel)fModels.get(input);
	}

	public static void updateModel(IEditorInput input, IDocument document) {
		AadlModel model = (AadlModel)fModels.get(input);
		if (model == null) {
			model = new AadlModel();
			fModels.put(input, model);
		}
		model.update((IFileEditorInput)input, document);
	}
	
	public static void clearModels() {
		fModels.clear();
	}
}
