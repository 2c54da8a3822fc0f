package edu.cmu.sei.ZeroSlackRM;

import java.util.Comparator;

/**
 * Highest priority (smallest RmPriority value) first; ties by unique ID.
 */
public class PriorityComparator implements Comparator<Task> {
	public int compare(Task t0, Task t1) {
		if (t0.RmPriority != t1.RmPriority)
			return t0.RmPriority < t1.RmPriority ? -1 : 1;
		return Long.compare(t0.getUniqueID(), t1.getUniqueID());
	}
}
