/*
 * Orders tasks by decreasing normal utilization, then by increasing unique ID; a task with the
 * same ID as the other compares equal at once.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class NormalTaskComparator implements Comparator<PTask> {
	public int compare(PTask t0, PTask t1) {
		if (t0.getUniqueID() == t1.getUniqueID())
			return 0;
		if (t0.getNormalUtilization() > t1.getNormalUtilization())
			return -1;
		else if (t0.getNormalUtilization() < t1.getNormalUtilization())
			return 1;
		else
			return (int) (t0.getUniqueID() - t1.getUniqueID());
	}

}
