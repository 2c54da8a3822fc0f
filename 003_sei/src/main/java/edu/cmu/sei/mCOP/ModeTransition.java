/*
 * Holds an ordered pair of modes: the source and the target.
 */
package edu.cmu.sei.mCOP;

public class ModeTransition {
	
	Mode source;
	public Mode getSourceMode() { return source; }

	Mode target;
	public Mode getTargetMode() { return target; }

	public ModeTransition (Mode s, Mode t) {
		source=s; target=t;
	}
}
