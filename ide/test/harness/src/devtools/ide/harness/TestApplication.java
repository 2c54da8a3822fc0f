/*
 * Starts the IDE workbench application with this object as its test harness; the workbench then
 * calls runTests. runTests runs a JUnit 3 suite built from every bundle's Workbench-Tests header
 * through the testable object, prints each failure and a count, and records whether all passed.
 * start reads that flag once the workbench returns, to pick the exit code.
 */
package devtools.ide.harness;

import java.util.Enumeration;

import junit.framework.TestCase;
import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.testing.ITestHarness;
import org.eclipse.ui.testing.TestableObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

/**
 * Test helper: starts the IDE workbench with itself as test harness and runs, on the UI thread, the
 * JUnit 3 classes named by the "Workbench-Tests" header of every bundle or fragment in the runtime.
 */
public class TestApplication implements IApplication, ITestHarness {

	private TestableObject testable;
	private boolean passed;

	public Object start(IApplicationContext context) throws Exception {
		// The IDE workbench application class is found through the extension registry and
		// instantiated from its first run element.
		IApplication workbench = (IApplication) Platform.getExtensionRegistry()
				.getExtension(Platform.PI_RUNTIME, Platform.PT_APPLICATIONS, "org.eclipse.ui.ide.workbench")
				.getConfigurationElements()[0].getChildren("run")[0].createExecutableExtension("class");
		testable = PlatformUI.getTestableObject();
		// The harness has to be set before the workbench starts, since the workbench calls
		// runTests on it.
		testable.setTestHarness(this);
		workbench.start(context);
		// A failure, or a run with no tests, gives exit code 1.
		return passed ? EXIT_OK : Integer.valueOf(1);
	}

	public void stop() {
	}

	public void runTests() {
		testable.testingStarting();
		final TestResult result = new TestResult();
		testable.runTest(new Runnable() { // loads the classes on the UI thread too: lazy activators may need it
			public void run() {
				suite().run(result);
			}
		});
		// Failures and errors are counted together as failed.
		int failed = result.failureCount() + result.errorCount();
		print(result.failures());
		print(result.errors());
		System.out.println(result.runCount() - failed + " passed, " + failed + " failed");
		// A run of zero tests counts as failed, so an empty suite, with no header found, does not
		// pass.
		passed = failed == 0 && result.runCount() > 0;
		testable.testingFinished();
	}

	private TestSuite suite() {
		TestSuite suite = new TestSuite();
		for (Bundle b : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles()) {
			String names = b.getHeaders().get("Workbench-Tests");
			String host = b.getHeaders().get(Constants.FRAGMENT_HOST);
			// A fragment's classes are loaded through its host; the host name is the Fragment-Host
			// value before any ';' attributes.
			Bundle loader = host == null ? b : Platform.getBundle(host.split(";")[0].trim());
			// Class names are separated by commas and may have spaces around them.
			for (final String name : names == null ? new String[0] : names.split(",")) {
				try {
					suite.addTestSuite(loader.loadClass(name.trim()));
				} catch (final Exception | LinkageError e) {
					suite.addTest(new TestCase(name.trim()) {
						protected void runTest() {
							fail("cannot load: " + e);
						}
					});
				}
			}
		}
		return suite;
	}

	private static void print(Enumeration<?> failures) {
		while (failures.hasMoreElements()) {
			TestFailure f = (TestFailure) failures.nextElement();
			// Each failure is printed with its test name and stack trace.
			System.out.println("FAILED " + f.failedTest() + ": " + f.trace());
		}
	}
}
