package edu.cmu.sei.aadl.texteditor;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/** The AADL text editor plug-in; its bundle holds the editor's icons. */
public class AadlEditorPlugin extends AbstractUIPlugin {
	private static AadlEditorPlugin plugin;

	public AadlEditorPlugin() {
		plugin = this;
	}

	public static AadlEditorPlugin getDefault() {
		return plugin;
	}
}
