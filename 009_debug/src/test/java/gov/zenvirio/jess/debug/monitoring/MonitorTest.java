package gov.zenvirio.jess.debug.monitoring;

import gov.zenvirio.jess.debug.JessDebugPlugin;

import junit.framework.TestCase;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Needs a running workbench with an active window and page.
 */
public class MonitorTest extends TestCase {

	Monitor view;

	public MonitorTest(String name) {
		super(name);
	}

	public void tearDown() throws Exception {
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

	private void showView() throws Exception {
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
