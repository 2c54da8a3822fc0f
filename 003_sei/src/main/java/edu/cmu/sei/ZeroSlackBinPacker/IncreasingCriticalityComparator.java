/*
 * Orders tasks by increasing criticality value, then by increasing unique ID; Processor uses it to
 * visit its tasks in that order.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class IncreasingCriticalityComparator implements Comparator<PTask> {
	public int compare(PTask p1, PTask p2) {
		if (p1.criticality < p2.criticality)
			return -1;
		else if (p1.criticality > p2.criticality)
			return 1;
		else
			return (int) (p1.getUniqueID() - p2.getUniqueID());
	}
}
