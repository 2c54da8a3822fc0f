/*
 * Loads the editor's icons once, when the class is initialised, from paths relative to the plugin
 * bundle root. When a URL cannot be formed it falls back to the missing-image descriptor. dispose
 * releases all five SWT images, after which the final fields still point at disposed images.
 */
package edu.cmu.sei.aadl.texteditor.util;

import edu.cmu.sei.aadl.texteditor.AadlEditorPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class ImageCache {
 
 	public final static Image RESERVED_WORD_COMPLETION     = createImage("icons/reservedWord.gif");
 	public final static Image COMPONENT_IMPLEMENTATION     = createImage("icons/componentImplementation.gif");
 	public final static Image FEATURE                      = createImage("icons/feature.gif");
 	public final static Image FLOW_SPEC                    = createImage("icons/flowSpec.gif");
 	public final static Image CONNECTION                   = createImage("icons/connection.gif");
 	
 	private static Image createImage(String path) {
 		URL url = AadlEditorPlugin.getDefault().getBundle().getEntry("/");
 		ImageDescriptor descriptor = null;
 		try {
 			descriptor = ImageDescriptor.createFromURL(new URL(url, path));
 		} catch (MalformedURLException e) {
 			descriptor = ImageDescriptor.getMissingImageDescriptor();
 		}
 		return descriptor.createImage();
 	}
 	
 	/**
 	 * SWT images hold operating-system resources that garbage collection does not free, so this
 	 * must run once the images are no longer needed.
 	 */
 	public static void dispose() {
 		RESERVED_WORD_COMPLETION.dispose();
 		COMPONENT_IMPLEMENTATION.dispose();
 		FEATURE.dispose();
 		FLOW_SPEC.dispose();
 		CONNECTION.dispose();
 	}
 }
