/*
 * Task extended with utilization and blocking arithmetic for bin packing. Each utilization divides
 * normal or overloaded execution time by the period. Blocking from another task is that task's
 * execution time, times the number of its periods that fit in this task's period (rounded up),
 * divided by this period. The per-pair methods feed the set-wide sums, and
 * getBlockingInflatedUtilization adds the total blocking to the overloaded utilization.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import edu.cmu.sei.ZeroSlackRM.Task;

public class PTask extends Task {
	public PTask(final String name, final long T, final long Ca, final long Cs, final long criticality, final long RMPriority) {
		super(name, T, Ca, Cs,criticality,RMPriority);
	}

	public double getOverloadedUtilization() {
		return (double)getOverloadedC()/(double)getPeriod();
	}
	public double getNormalUtilization() {
		return (double)getNormalC()/(double)getPeriod();
	}
	/**
	 * Counts the normal execution of a task with lower criticality but a larger RmPriority value.
	 * For example, with T=100 and another task with T=30 and C=5, ceil(100/30)=4, so the result is
	 * 5*4/100=0.2.
	 */
	public double getPriorityBlockingUtilizationFromTask(PTask other) {
		double blocking =0;
		if(other.criticality<criticality&&other.RmPriority>RmPriority)
		{
			double numBlockingFactors = Math.ceil((double)getPeriod()/(double)other.getPeriod());
			blocking = other.getNormalC()*numBlockingFactors/getPeriod();
		}
		return blocking;
	}
	public double getCriticalityBlockingUtilizationFromTask(PTask other){
		double blocking = 0;
		if(other.criticality==criticality&&other.getUniqueID()>getUniqueID())
		{
			double numBlockingFactors = Math.ceil((double)getPeriod()/(double)other.getPeriod());
			blocking = other.getOverloadedC()*numBlockingFactors/getPeriod();
		}
		// This case is exclusive with the equal-criticality case above, so the assignment never
		// discards a value already set.
		if(other.criticality>criticality&&other.RmPriority<=RmPriority)
		{
			double numBlockingFactors = Math.ceil((double)getPeriod()/(double)other.getPeriod());
			blocking = other.getOverloadedC()*numBlockingFactors/getPeriod();
		}
		return blocking;
	}
	public double getPriorityBlockingUtilization(Iterable<PTask> taskset){
		double pb=0;
		for(PTask other:taskset)
		{
			if(other.getUniqueID()==getUniqueID())
				continue;
			pb += getPriorityBlockingUtilizationFromTask(other);
		}
		return pb;
	}
	public double getCriticalityBlockingUtilization(Iterable<PTask> taskset){
		double cb=0;
		for(PTask other:taskset)
		{
			if(other.getUniqueID()==getUniqueID())
				continue;
			cb += getCriticalityBlockingUtilizationFromTask(other);
		}
		return cb;
	}
	/**
	 * Gives the same result as adding the two set-wide sums, but in one pass; the task itself is
	 * skipped by ID.
	 */
	public double getTotalBlockingUtilization(Iterable<PTask> taskset){
		double blocking = 0;
		for(PTask other:taskset){
			if(other.getUniqueID()==getUniqueID())
				continue;
			blocking+=getPriorityBlockingUtilizationFromTask(other)+getCriticalityBlockingUtilizationFromTask(other);
		}
		return blocking;
	}
	public double getBlockingInflatedUtilization(Iterable<PTask> taskset)
	{
		return (double)getOverloadedC()/(double)getPeriod()+getTotalBlockingUtilization(taskset);
	}
	public String getDescriptor()
	{
		return name+":C("+getNormalC()+")O("+getOverloadedC()+")T("+getPeriod()+")P("+RmPriority+")R("+criticality+")";
	}
}
