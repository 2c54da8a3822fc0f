package edu.cmu.sei.ZeroSlackRM;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * The tasks that still preempt the given one in its critical zone: the more critical ones and the
 * equally critical ones of higher priority.
 */
public class CriticalZoneTaskIterable extends RMZoneTaskIterable {
	public CriticalZoneTaskIterable(TreeSet<Task> tasks, Task task) {
		super(tasks, task);
	}

	public Iterator<Task> iterator() {
		PriorityComparator byPriority = new PriorityComparator();
		return tasks.stream().filter(t -> t != task && (t.criticality < task.criticality
				|| (t.criticality == task.criticality && byPriority.compare(t, task) < 0))).iterator();
	}
}
