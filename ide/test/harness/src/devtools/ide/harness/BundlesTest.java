/*
 * Walks every bundle in the runtime and starts each project bundle that is not a fragment. Start
 * errors, bundles left only installed (unresolved) and project bundles that are not active are
 * gathered into one list, and the test fails with it.
 */
package devtools.ide.harness;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

/** Every bundle of the runtime resolves, and every project bundle (ide.projectBundles in config.ini) starts. */
public class BundlesTest extends TestCase {

	public void testResolvedAndActive() throws Exception {
		BundleContext context = FrameworkUtil.getBundle(getClass()).getBundleContext();
		List<String> project = Arrays.asList(context.getProperty("ide.projectBundles").split(","));
		StringBuilder bad = new StringBuilder();
		for (Bundle b : context.getBundles()) {
			// Fragments cannot be started, so a fragment is only checked for resolution.
			boolean own = project.contains(b.getSymbolicName()) && b.getHeaders().get(Constants.FRAGMENT_HOST) == null;
			try {
				if (own)
					b.start();
			} catch (BundleException e) {
				bad.append(e.getMessage()).append('\n');
			}
			// && binds tighter than ||, so the condition reads INSTALLED, or a project bundle that
			// is not ACTIVE.
			if (b.getState() == Bundle.INSTALLED || own && b.getState() != Bundle.ACTIVE)
				bad.append(b.getSymbolicName()).append('\n');
		}
		// Trimming drops the trailing newline, so the list matches "" only when nothing was added.
		assertEquals("bundles not resolved/active", "", bad.toString().trim());
	}
}
