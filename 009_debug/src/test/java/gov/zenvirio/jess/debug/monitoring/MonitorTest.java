/*
 * Workbench tests for the protocol monitor view and for rule-file source lookup. showView stores
 * the opened Monitor in the view field, which hideView and tearDown then reuse, so showView must
 * run first. testRegister compares the plugin's protocol listener count before showing the view,
 * while it is open, and after it is disposed. The lookup test builds a Java project whose only
 * source entry is src, then checks that the container finds a file nested one folder deeper.
 */
package gov.zenvirio.jess.debug.monitoring;

import gov.zenvirio.jess.debug.JessDebugPlugin;
import gov.zenvirio.jess.debug.sourcelookup.JessSourceFolderSourceContainer;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import junit.framework.TestCase;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Needs a running workbench with an active window and page.
 */
public class MonitorTest extends TestCase {

	/**
	 * Set only by showView; JUnit 3 makes a new instance per test, so it stays null in tests that
	 * never show the view.
	 */
	Monitor view;

	public MonitorTest(String name) {
		super(name);
	}

	/**
	 * Runs even when an assertion fails, so a view the test left open is still disposed.
	 */
	public void tearDown() throws Exception {
		if (view != null)
			view.dispose();
	}

	public void testShowHide() throws Exception {
		showView();
		hideView();
	}

	public void testRegister() throws Exception {
		int count = JessDebugPlugin.getDefault().countProtocolListeners();
		showView();
		// Showing the view runs createPartControl, which registers exactly one listener.
		assertEquals(count + 1, JessDebugPlugin.getDefault().countProtocolListeners());
		hideView();
		view.dispose();
		// Back at the baseline count after dispose shows the listener was removed.
		assertEquals(count, JessDebugPlugin.getDefault().countProtocolListeners());
	}

	public void testSourceLookupFindsARuleFileInASubfolderOfASourceFolder() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("jess-debug-lookup");
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		// The Java nature lets JavaCore.create yield a project whose raw classpath can be set.
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		project.getFolder("src").create(true, true, null);
		project.getFolder("src/sub").create(true, true, null);
		IFile file = project.getFile("src/sub/rules.clp");
		// The content is empty because only the file's location matters.
		file.create(new ByteArrayInputStream(new byte[0]), true, null);
		JavaCore.create(project).setRawClasspath(
				new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath().append("src")) }, null);
		// a stack frame names its file by the bare file name
		Object[] found = new JessSourceFolderSourceContainer(JavaCore.create(project)).findSourceElements("rules.clp");
		// Comparing lists checks that exactly this one file was found.
		assertEquals(Arrays.asList(file), Arrays.asList(found));
	}

	private void showView() throws Exception {
		// The cast fails if this view id is bound to another class.
		view = (Monitor) getPage().showView("gov.zenvirio.jess.debug.protocolMonitor");
	}
	
	private void hideView() throws Exception {
		getPage().hideView(view);
	}
	
	private IWorkbenchPage getPage() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		return window.getActivePage();
	}
}
