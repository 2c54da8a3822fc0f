package edu.cmu.sei.ZeroSlackRM;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Zero-slack rate-monotonic scheduler of one processor. Each task runs under rate-monotonic
 * priorities (its RM zone) until its zero-slack instant; from there on (its critical zone) only
 * more critical tasks, and equally critical ones of higher priority, still preempt it. The
 * zero-slack instant is the latest instant at which the task can switch and still finish its
 * overloaded C by its deadline when every task runs overloaded.
 */
public class ZSRMScheduler {
	TreeSet<Task> tasksByPriority = new TreeSet<Task>(new PriorityComparator());
	TreeSet<Task> tasksByCriticality = new TreeSet<Task>(new CriticalityComparator());
	public Map<Task, DualExecutionZone> executionZones = new HashMap<Task, DualExecutionZone>();

	public void addTask(Task t) {
		tasksByPriority.add(t);
		tasksByCriticality.add(t);
	}

	public TreeSet<Task> getTasksByPriority() {
		return tasksByPriority;
	}

	/**
	 * Sets each task's zero-slack instant and Crm. Tasks go from most to least critical, so the Crm
	 * of every more critical, lower-priority task in a critical zone is known when it is read.
	 */
	public void compressSchedule() {
		for (Task t : tasksByCriticality) {
			DualExecutionZone zone = new DualExecutionZone();
			executionZones.put(t, zone);
			zone.rmSlackVector = calculateSlackVector(t, new RMZoneTaskIterable(tasksByPriority, t));
			zone.cSlackVector = calculateSlackVector(t, new CriticalZoneTaskIterable(tasksByPriority, t));
			t.ZeroSlackInstant = getZeroSlackInstant(t, zone.rmSlackVector, zone.cSlackVector);
			t.Crm = Math.min(t.getOverloadedC(), getAvailableSlackUpToInstant(t.ZeroSlackInstant, zone.rmSlackVector));
		}
	}

	/**
	 * Idle intervals within the task's first period when the interfering tasks are all released at
	 * 0 and then periodically. One of higher priority than the task runs its overloaded C per
	 * release; one of lower priority preempts only in its own critical zone, running its overloaded
	 * C less its Crm.
	 */
	public Vector<SlackRegion> calculateSlackVector(Task task, Iterable<Task> interferingTasks) {
		PriorityComparator byPriority = new PriorityComparator();
		TreeMap<Long, Long> releases = new TreeMap<Long, Long>(); // instant -> work released then
		for (Task t : interferingTasks) {
			long c = byPriority.compare(t, task) < 0 ? t.getOverloadedC() : t.getOverloadedC() - t.Crm;
			for (long r = 0; c > 0 && r < task.getPeriod(); r += t.getPeriod())
				releases.merge(r, c, Long::sum);
		}
		releases.put(task.getPeriod(), 0L);
		Vector<SlackRegion> slackVector = new Vector<SlackRegion>();
		long now = 0, backlog = 0;
		for (Map.Entry<Long, Long> release : releases.entrySet()) {
			long idleFrom = now + backlog;
			if (idleFrom < release.getKey())
				slackVector.add(new SlackRegion(idleFrom, release.getKey() - idleFrom));
			backlog = Math.max(0, idleFrom - release.getKey()) + release.getValue();
			now = release.getKey();
		}
		return slackVector;
	}

	/**
	 * Slack of the regions before the instant.
	 */
	public long getAvailableSlackUpToInstant(long instant, Vector<SlackRegion> slackVector) {
		long slack = 0;
		for (SlackRegion r : slackVector)
			slack += Math.max(0, Math.min(r.getSlack(), instant - r.getTimeInstant()));
		return slack;
	}

	/**
	 * The latest instant Z within the period at which RM-zone slack before Z plus critical-zone slack
	 * after Z still covers the overloaded C; -1 if there is none. Both slacks change at most by one
	 * per time unit between region bounds, so only the bounds need testing.
	 */
	public long getZeroSlackInstant(Task task, Vector<SlackRegion> rmSlackVector, Vector<SlackRegion> cSlackVector) {
		TreeSet<Long> bounds = new TreeSet<Long>();
		bounds.add(0L);
		bounds.add(task.getPeriod());
		for (Vector<SlackRegion> v : java.util.List.of(rmSlackVector, cSlackVector))
			for (SlackRegion r : v) {
				bounds.add(r.getTimeInstant());
				bounds.add(r.getTimeInstant() + r.getSlack());
			}
		long cSlack = getAvailableSlackUpToInstant(task.getPeriod(), cSlackVector);
		for (long z : bounds.headSet(task.getPeriod(), true).descendingSet()) {
			long slack = getAvailableSlackUpToInstant(z, rmSlackVector) + cSlack - getAvailableSlackUpToInstant(z, cSlackVector);
			if (slack >= task.getOverloadedC())
				return z == task.getPeriod() ? z : z + slack - task.getOverloadedC();
		}
		return -1;
	}
}
