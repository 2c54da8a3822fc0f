/*
 * Starts the editor plug-in against a proxied bundle context whose bundle resolves entries under
 * target/classes. Each ImageCache icon is then checked for the width of the icon file, and dispose
 * must leave them disposed.
 */
package edu.cmu.sei.aadl.texteditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.cmu.sei.aadl.texteditor.AadlEditorPlugin;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/** Needs a display: run under xvfb-run. */
public class ImageCacheTest {
	/**
	 * Handlers here answer null to unhandled methods, which a method with a primitive return type
	 * cannot accept.
	 */
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
	}

	@Test
	public void loadsTheIconsFromThePluginBundle() throws Exception {
		Display display = new Display();
		try {
			// the bundle's root is the built plug-in folder
			URL root = new File("target/classes/").toURI().toURL();
			// Entry paths start with "/", so the first character is dropped to resolve against the
			// root URL.
			Bundle bundle = proxy(Bundle.class, (p, m, a) -> m.getName().equals("getEntry") ? new URL(root, ((String) a[0]).substring(1)) : null);
			// The plug-in is started before ImageCache is first used, so the icons can come from
			// this bundle.
			new AadlEditorPlugin().start(proxy(BundleContext.class, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null));
			Image[] images = {ImageCache.RESERVED_WORD_COMPLETION, ImageCache.COMPONENT_IMPLEMENTATION, ImageCache.FEATURE,
					ImageCache.FLOW_SPEC, ImageCache.CONNECTION};
			for (Image image : images) {
				assertEquals(1, image.getBounds().width); // the blank icon, not the missing-image square
			}
			ImageCache.dispose();
			assertTrue(ImageCache.CONNECTION.isDisposed());
		} finally {
			// In finally, so a failed assertion still closes the display.
			display.dispose();
		}
	}
}
