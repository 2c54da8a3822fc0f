package edu.cmu.sei.ZeroSlackRM;

import java.util.Comparator;

/**
 * Most critical (smallest criticality value) first; ties by unique ID.
 */
public class CriticalityComparator implements Comparator<Task> {
	public int compare(Task t0, Task t1) {
		if (t0.criticality != t1.criticality)
			return t0.criticality < t1.criticality ? -1 : 1;
		return Long.compare(t0.getUniqueID(), t1.getUniqueID());
	}
}
