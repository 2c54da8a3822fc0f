/*
 * Processor whose admission test depends on a flag. In compression mode it accepts when the summed
 * overloaded utilization is at most 1. Otherwise it loads the tasks into a ZSRMScheduler,
 * compresses the schedule and requires every task's zero-slack instant to be non-negative. A task
 * is added, tested, and removed again if the test fails.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import edu.cmu.sei.ZeroSlackRM.Task;
import edu.cmu.sei.ZeroSlackRM.ZSRMScheduler;

import java.util.Vector;

public class DualModeProcessor extends Processor {

	public DualModeProcessor(String n, Vector<PTask> globalTaskset) {
		super(n, globalTaskset);
	}

	/**
	 * False by default, so the ZSRMScheduler test applies until setCompression(true) is called.
	 */
	protected boolean compressionMode = false;

	public void setCompression(boolean c) {
		compressionMode = c;
	}

	@Override
	public boolean isSchedulable() {
		if (compressionMode) {
			double load = 0;
			for (PTask t : taskset) {
				load += t.getOverloadedUtilization();
			}
			if (load <= 1)
				return true;
			else
				return false;
		} else {
			ZSRMScheduler scheduler = new ZSRMScheduler();
			for (PTask t : taskset)
				scheduler.addTask(t);
			scheduler.compressSchedule();
			boolean schedulable = true;
			for (Task t : scheduler.getTasksByPriority()) {
				schedulable &= t.ZeroSlackInstant >= 0;
			}
			return schedulable;
		}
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
