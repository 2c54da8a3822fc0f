package edu.cmu.sei.ZeroSlackRM;

/**
 * A periodic task of a zero-slack rate-monotonic (ZSRM) schedule, its deadline being its period.
 * A smaller criticality value is more critical and a smaller RmPriority value is a higher priority.
 * ZSRMScheduler.compressSchedule sets ZeroSlackInstant and Crm.
 */
public class Task {
	static long nextUniqueID = 0;
	long uniqueID = nextUniqueID++;
	public String name;
	long T, Ca, Cs;
	public long criticality;
	public long RmPriority;
	/** Instant after release from which the task runs in its critical zone; negative if it cannot meet its overloaded C. */
	public long ZeroSlackInstant;
	/** Execution the task is sure to get before its zero-slack instant. */
	long Crm;

	public Task(String name, long T, long Ca /*overloaded C*/, long Cs /*normal C*/, long criticality, long RMPriority) {
		this.name = name;
		this.T = T;
		this.Ca = Ca;
		this.Cs = Cs;
		this.criticality = criticality;
		this.RmPriority = RMPriority;
	}

	public long getUniqueID() { return uniqueID; }
	public long getPeriod() { return T; }
	public long getNormalC() { return Cs; }
	public long getOverloadedC() { return Ca; }
	public long getCrm() { return Crm; }
}
