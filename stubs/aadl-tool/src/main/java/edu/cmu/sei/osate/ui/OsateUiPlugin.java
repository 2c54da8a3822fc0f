/* Stand-in for a piece of the host AADL tool, written from this project's callers; see the class comment. */
package edu.cmu.sei.osate.ui;

/** Stands in for the host AADL tool's UI plug-in: only its error log, here standard error. */
public class OsateUiPlugin {
	public static void log(Throwable e) {
		e.printStackTrace();
	}
}
