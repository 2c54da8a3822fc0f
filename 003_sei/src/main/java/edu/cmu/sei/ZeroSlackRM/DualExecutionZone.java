package edu.cmu.sei.ZeroSlackRM;

import java.util.Vector;

/**
 * The slack vectors of one task: of its RM zone, before its zero-slack instant, and of its critical
 * zone, after it.
 */
public class DualExecutionZone {
	public Vector<SlackRegion> rmSlackVector = new Vector<SlackRegion>();
	public Vector<SlackRegion> cSlackVector = new Vector<SlackRegion>();
}
