/*
 * Runs the editor's model path from the command line, outside a workbench. The file goes through
 * DiskFile into a FileEditorInput, its text into a Document, and AadlModelRegistry builds the
 * model from both; getModel must be asked with that same input afterwards. Each line's first
 * offset is mapped to its enclosing declaration, then every direct child of every classifier is
 * printed through the AadlInfo describer that matches its type.
 */
package edu.cmu.sei.aadl.texteditor;

import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.ComponentClassifier;
import edu.cmu.sei.aadl.model.core.ComponentImpl;
import edu.cmu.sei.aadl.model.core.ComponentType;
import edu.cmu.sei.aadl.model.core.Connection;
import edu.cmu.sei.aadl.model.core.Feature;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.model.core.Subcomponent;
import edu.cmu.sei.aadl.model.flow.FlowSpec;
import edu.cmu.sei.aadl.texteditor.modelext.AadlModel;
import edu.cmu.sei.aadl.texteditor.modelext.AadlModelRegistry;
import edu.cmu.sei.aadl.texteditor.util.AadlInfo;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.text.Document;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Opens an .aadl file (default example/monitor.aadl, with the .aaxl model beside it) as the editor
 * would, prints the declaration enclosing the start of each line, then AadlInfo's descriptions of
 * the features, flows, subcomponents and connections.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Without an argument the path is resolved against the working directory.
		File file = new File(args.length > 0 ? args[0] : "example/monitor.aadl");
		IFileEditorInput input = new FileEditorInput(DiskFile.of(file));
		// Decoded as UTF-8, the charset DiskFile reports for the file.
		Document document = new Document(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		AadlModelRegistry.updateModel(input, document);
		AadlModel model = AadlModelRegistry.getModel(input);
		for (int line = 0; line < document.getNumberOfLines(); line++) {
			int offset = document.getLineOffset(line);
			AObject decl = model.getEnclosingDeclaration(offset);
			String text = document.get(offset, document.getLineLength(line)).trim();
			// %3d pads the offset to three columns and %-38s left-justifies the trimmed line, so
			// "in:" lines up for lines up to 38 characters; null prints "-", and any declaration
			// that is not a classifier is shown by its name.
			System.out.printf("%3d  %-38s in: %s%n", offset, text, decl == null ? "-" : decl instanceof ComponentClassifier
					? AadlInfo.getClassifierDescription((ComponentClassifier) decl) : ((NamedElement) decl).getName());
		}
		for (Object c : model.getSpec().getClassifier()) {
			for (EObject e : ((EObject) c).eContents()) {
				// Anything not a Feature, FlowSpec or Connection is taken as a Subcomponent, and
				// each branch needs the classifier to be the type or implementation its cast
				// names.
				String d = e instanceof Feature ? AadlInfo.getFeatureDescription((ComponentType) c, (Feature) e)
						: e instanceof FlowSpec ? AadlInfo.getFlowSpecDescription((ComponentType) c, (FlowSpec) e)
						: e instanceof Connection ? AadlInfo.getConnectionDescription((ComponentImpl) c, (Connection) e)
						: AadlInfo.getSubcomponentDescription((ComponentImpl) c, (Subcomponent) e);
				// The leading newline keeps multi-line descriptions apart.
				System.out.println("\n" + d);
			}
		}
	}
}
