package edu.cmu.sei.ZeroSlackRM;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * The tasks that preempt the given one in its RM zone: those of higher priority. The set must be
 * ordered by PriorityComparator.
 */
public class RMZoneTaskIterable implements Iterable<Task> {
	protected TreeSet<Task> tasks;
	protected Task task;

	public RMZoneTaskIterable(TreeSet<Task> tasks, Task task) {
		this.tasks = tasks;
		this.task = task;
	}

	public Iterator<Task> iterator() {
		return tasks.headSet(task).iterator();
	}
}
