/*
 * Orders tasks by increasing RmPriority value, then by increasing unique ID when priorities are
 * equal.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class IncreasingRmPriorityComparator implements Comparator<PTask> {
	public int compare(PTask p1, PTask p2) {
		if (p1.RmPriority < p2.RmPriority)
			return -1;
		else if (p1.RmPriority > p2.RmPriority)
			return 1;
		else
			return (int) (p1.getUniqueID() - p2.getUniqueID());
	}
}
