package edu.cmu.sei.mCOP;

import edu.cmu.sei.ZeroSlackRM.PriorityComparator;
import edu.cmu.sei.ZeroSlackRM.RMZoneTaskIterable;
import edu.cmu.sei.ZeroSlackRM.Task;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * The tasks of the given one's RM zone (higher priority) plus all more critical ones, whatever
 * their priority.
 */
public class RMZonePlusHigherCriticalIterable extends RMZoneTaskIterable {
	public RMZonePlusHigherCriticalIterable(TreeSet<Task> tasks, Task task) {
		super(tasks, task);
	}

	public Iterator<Task> iterator() {
		PriorityComparator byPriority = new PriorityComparator();
		return tasks.stream().filter(t -> t != task
				&& (byPriority.compare(t, task) < 0 || t.criticality < task.criticality)).iterator();
	}
}
