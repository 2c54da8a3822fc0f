/*
 * Checks that the editor model of an .aadl file maps offsets to enclosing declarations using the
 * .aaxl model beside it. open reads the text, updates the registry for a DiskFile-backed input,
 * and fetches the model with a second, equal input; enclosing turns a snippet into its first
 * offset in that text and names the declaration found. The registry is cleared after each test so
 * no model carries over.
 */
package edu.cmu.sei.aadl.texteditor.modelext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.NamedElement;
import edu.cmu.sei.aadl.texteditor.DiskFile;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.text.Document;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AadlModelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Text of the file last opened; enclosing searches it, so it must follow open of the same
	 * file.
	 */
	private String text;

	private AadlModel open(File aadl) throws Exception {
		text = new String(Files.readAllBytes(aadl.toPath()), "UTF-8");
		AadlModelRegistry.updateModel(new FileEditorInput(DiskFile.of(aadl)), new Document(text));
		// A fresh input finds the model, so the registry lookup works through input equality,
		// which DiskFile's path-based equals supports.
		return AadlModelRegistry.getModel(new FileEditorInput(DiskFile.of(aadl)));
	}

	private String enclosing(AadlModel model, String at) {
		// indexOf takes the snippet's first occurrence, and gives -1 for text that is absent.
		AObject decl = model.getEnclosingDeclaration(text.indexOf(at));
		return decl == null ? null : ((NamedElement) decl).getName();
	}

	@After
	public void clear() {
		AadlModelRegistry.clearModels();
	}

	@Test
	public void findsTheDeclarationEnclosingAnOffsetFromTheAaxlModel() throws Exception {
		AadlModel model = open(new File("example/monitor.aadl"));
		assertEquals(6, model.getDeclarationRegions().length);
		assertEquals("Temperature", enclosing(model, "data Temperature"));
		assertEquals("Sensor", enclosing(model, "alarm"));
		assertEquals("Monitor.impl", enclosing(model, "end Monitor.impl"));
		assertNull(enclosing(model, "-- the process"));
		// Opening the same file again must return the identical model object.
		assertSame(model, open(new File("example/monitor.aadl")));
	}

	@Test
	public void declarationsWithoutLocationKeepTheOthersInLineOrder() throws Exception {
		// The text lost three of the model's declarations, so those have no location.
		File dir = tmp.newFolder();
		Files.copy(new File("example/monitor.aaxl").toPath(), new File(dir, "monitor.aaxl").toPath());
		File aadl = new File(dir, "monitor.aadl");
		Files.write(aadl.toPath(), "thread Sensor\nend Sensor;\n\nprocess Monitor\nfeatures\nend Monitor;\n".getBytes("UTF-8"));
		AadlModel model = open(aadl);
		// Sensor and Monitor must still enclose their own lines although model declarations around
		// them have no position in this text.
		assertEquals("Sensor", enclosing(model, "end Sensor"));
		assertEquals("Monitor", enclosing(model, "features"));
	}
}
