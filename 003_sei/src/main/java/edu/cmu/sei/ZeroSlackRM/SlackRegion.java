package edu.cmu.sei.ZeroSlackRM;

/**
 * An idle interval [time, time + slack) that the tasks interfering with a task leave to it.
 */
public class SlackRegion {
	long time;
	long slack;

	public SlackRegion(long time, long slack) {
		this.time = time;
		this.slack = slack;
	}

	public long getTimeInstant() { return time; }
	public long getSlack() { return slack; }
}
