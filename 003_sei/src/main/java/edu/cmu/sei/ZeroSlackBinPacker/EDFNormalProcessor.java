/*
 * Processor that admits tasks by a utilization bound on normal execution times: the set passes
 * while the sum of normal utilizations is at most 1, and a failed addition is rolled back.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Vector;

public class EDFNormalProcessor extends Processor {
	public EDFNormalProcessor(String n, Vector<PTask> globalTaskset) {
		super(n, globalTaskset);
	}

	@Override
	public boolean isSchedulable() {
		double load = 0;
		for (PTask t : taskset) {
			load += t.getNormalUtilization();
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
