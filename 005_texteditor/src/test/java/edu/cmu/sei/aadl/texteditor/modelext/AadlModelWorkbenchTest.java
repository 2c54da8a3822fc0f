/*
 * Runs in a live workspace: it creates a project with the AADL nature, writes a package and two
 * top-level declarations into t.aadl, and builds the model from the text alone. The assertions
 * expect a line in a package's inner declaration to resolve to the package, a top-level type and
 * implementation to resolve to themselves, and a comment line between declarations to resolve to
 * nothing.
 */
package edu.cmu.sei.aadl.texteditor.modelext;

import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.osate.core.AadlNature;

import java.io.ByteArrayInputStream;

import junit.framework.TestCase;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.text.Document;
import org.eclipse.ui.part.FileEditorInput;

/** In the workbench (ide/workbench.sh test): without an .aaxl file the model comes from the text. */
public class AadlModelWorkbenchTest extends TestCase {
	public void testFindsTheEnclosingDeclarationFromTheText() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("aadl");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("aadl");
		// The nature is set in the description before create, so the project has it from the
		// start.
		description.setNatureIds(new String[] {AadlNature.ID});
		project.create(description, null);
		project.open(null);
		String text = "package P\npublic\n  data D\n  end D;\nend P;\n\n-- the thread\nthread T\nend T;\n\nthread implementation T.i\nend T.i;\n";
		IFile file = project.getFile("t.aadl");
		file.create(new ByteArrayInputStream(text.getBytes("UTF-8")), true, null);
		FileEditorInput input = new FileEditorInput(file);
		AadlModelRegistry.updateModel(input, new Document(text));
		AadlModel model = AadlModelRegistry.getModel(input);
		// "end D" lies inside data D within package P, yet the expected enclosing declaration is
		// P.
		assertEquals("P", ((NamedElement) model.getEnclosingDeclaration(text.indexOf("end D"))).getName());
		assertEquals("T", ((NamedElement) model.getEnclosingDeclaration(text.indexOf("end T;"))).getName());
		assertEquals("T.i", ((NamedElement) model.getEnclosingDeclaration(text.indexOf("end T.i"))).getName());
		// The comment line sits between declarations, so no region covers it.
		assertNull(model.getEnclosingDeclaration(text.indexOf("-- the thread")));
		// Clearing the registry and deleting the project let a later run create "aadl" again.
		AadlModelRegistry.clearModels();
		project.delete(true, null);
	}
}
