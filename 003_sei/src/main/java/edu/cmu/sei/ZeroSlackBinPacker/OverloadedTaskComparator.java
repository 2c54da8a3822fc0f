/*
 * Sorts tasks with larger overloaded utilization (overloaded execution time over period) first and
 * breaks ties by increasing unique ID; equal IDs return 0 at once.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class OverloadedTaskComparator implements Comparator<PTask> {
	public int compare(PTask t0, PTask t1) {
		if (t0.getUniqueID() == t1.getUniqueID())
			return 0;
		if (t0.getOverloadedUtilization() > t1.getOverloadedUtilization())
			return -1;
		else if (t0.getOverloadedUtilization() < t1.getOverloadedUtilization())
			return 1;
		else
			return (int) (t0.getUniqueID() - t1.getUniqueID());
	}

}
