/*
 * Orders tasks by decreasing blocking-inflated utilization, computed against the task set given at
 * construction, so the largest effective loads come first. Ties fall back to increasing unique ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class BlockingInflatedComparator implements Comparator<PTask> {

	Iterable<PTask> taskset;
	public BlockingInflatedComparator(Iterable<PTask> taskset)
	{
		this.taskset = taskset;
	}
	@Override
	public int compare(PTask t0, PTask t1) {
		// Equal IDs return 0 at once, so a task compared with itself skips the blocking sums over
		// the whole set.
		if(t0.getUniqueID() == t1.getUniqueID())
			return 0;
		if(t0.getBlockingInflatedUtilization(taskset)>t1.getBlockingInflatedUtilization(taskset))
			return -1;
		else if(t0.getBlockingInflatedUtilization(taskset)<t1.getBlockingInflatedUtilization(taskset))
			return 1;
		else
			return (int)(t0.getUniqueID()-t1.getUniqueID());
	}

}
