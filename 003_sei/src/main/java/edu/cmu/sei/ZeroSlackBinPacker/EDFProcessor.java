/*
 * Uses the same add, test and roll-back admission as the other processors, but its test sums
 * overloaded utilizations and accepts only when the total is at most 1.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Vector;

public class EDFProcessor extends Processor {
	public EDFProcessor(String n, Vector<PTask> globalTaskset) {
		super(n, globalTaskset);
	}

	@Override
	public boolean isSchedulable() {
		double load = 0;
		for (PTask t : taskset) {
			load += t.getOverloadedUtilization();
		}
		if (load <= 1)
			return true;
		else
			return false;
	}

	@Override
	public boolean addIfSchedulable(PTask t) {
		addTask(t);
		if (!isSchedulable()) {
			removeTask(t);
			return false;
		}
		return true;
	}
}
