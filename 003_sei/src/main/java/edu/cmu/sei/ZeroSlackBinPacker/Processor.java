/*
 * Holds the tasks assigned to one core, with running sums of their overloaded and normal
 * utilizations that the fullness comparators read. addTask and removeTask keep those sums in step
 * with the task list. addIfSchedulable uses them for a tentative add that is undone when the
 * ZSRMScheduler test fails. The two criticality analyses walk the local tasks in increasing
 * criticality and sum the interference each one suffers from the others, and getResiliency also
 * reads the global task set to weight each task that passes.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import edu.cmu.sei.ZeroSlackRM.Task;
import edu.cmu.sei.ZeroSlackRM.ZSRMScheduler;

import java.util.TreeSet;
import java.util.Vector;

public class Processor {
	Vector<PTask> taskset = new Vector<PTask>();
	Vector<PTask> globalTaskset = new Vector<PTask>();
	
	
	public Vector<PTask> getGlobalTaskset() {
		return globalTaskset;
	}

	/**
	 * Static counter shared by all processors; each new instance takes the current value as its ID
	 * and then increments it, so IDs follow creation order.
	 */
	static long maxUniqueID = 0;
	
	/**
	 * Sum of the overloaded utilizations of the held tasks, kept current by addTask and
	 * removeTask.
	 */
	double fullnessLevel = 0.0;
	double normalFullnessLevel = 0.0;
	public double getNormalFullnessLevel() {
		return normalFullnessLevel;
	}
	public double getFullnessLevel() {
		return fullnessLevel;
	}

	long uniqueID = maxUniqueID++;
	String name;
	public long getUniqueID() {
		return uniqueID;
	}
	public Vector<PTask> getTaskSet() {
		return taskset;
	}
	public String getName() {
		return name;
	}
	public Processor(String name, Vector<PTask> gts)
	{
		this.name = name;
		this.globalTaskset = gts;
		
	}
	/**
	 * Each add must be matched by a removeTask of the same task, or the fullness sums drift away
	 * from the task list.
	 */
	public void addTask(PTask t)
	{
		taskset.add(t);
		fullnessLevel+=t.getOverloadedUtilization();
		normalFullnessLevel+=t.getNormalUtilization();
	}
	public void removeTask(PTask t)
	{
		taskset.remove(t);
		fullnessLevel-=t.getOverloadedUtilization();
		normalFullnessLevel-=t.getNormalUtilization();
	}
	/**
	 * Builds a fresh ZSRMScheduler from the current tasks and compresses it; the set passes only
	 * if every task's zero-slack instant is at least 0.
	 */
	public boolean isSchedulable() {
		ZSRMScheduler scheduler = new ZSRMScheduler();
		for (PTask t : taskset)
			scheduler.addTask(t);
		scheduler.compressSchedule();
		boolean schedulable = true;
		for (Task t : scheduler.getTasksByPriority()) {
			schedulable &= t.ZeroSlackInstant >= 0;
		}
		return schedulable;
	}

	public boolean addIfSchedulable(PTask t) {
		// A normal time above the overloaded time, an overloaded time above the period, or a
		// non-positive normal time is only reported, and the task is still tried.
		if(t.getNormalC()>t.getOverloadedC()||t.getPeriod()<t.getOverloadedC()||t.getNormalC()<=0)
			System.out.println("Bad task:C("+t.getNormalC()+") Co("+t.getOverloadedC()+"), T("+t.getPeriod()+")");
		addTask(t);
		if (!isSchedulable()) {
			removeTask(t);
			return false;
		}
		return true;
	}
	/**
	 * Example: tasks at 20/100 and 10/50 overloaded give a fullness of 0.4, and if the candidate
	 * suffers 0.1 blocking from them the result is 0.5.
	 */
	double getBlockingInflatedFullnessForTask(PTask task)
	{
		double fullness =0;
		double blocking= 0;
		for(PTask t:taskset)
			fullness+=(double)t.getOverloadedC()/(double)t.getPeriod();
		blocking+=task.getTotalBlockingUtilization(taskset);
		return fullness+blocking;
	}
	double getBlockingFullnessForTask(PTask task)
	{
		return task.getTotalBlockingUtilization(taskset);
	}
	/**
	 * Returns the highest criticality among local tasks whose overloaded utilization plus
	 * interference stays at most 1, or 0 if none passes. Tasks are visited in increasing
	 * criticality, so the last passing task sets the result.
	 */
	public long getHarmonicLowestCriticalityKilledFirst() {
		TreeSet<PTask> tasksByCriticality = new TreeSet<PTask>(new IncreasingCriticalityComparator());
		tasksByCriticality.addAll(taskset);
		long lowestCrit =0;
		for(PTask t:tasksByCriticality)
		{
			double preemption =0;
			for(PTask pt:taskset)
			{
				if(t.getUniqueID()== pt.getUniqueID())
					continue;
				// A task of equal or lower criticality with a larger RmPriority value adds only
				// its overloaded time beyond Crm. A higher-criticality task with a smaller or
				// equal RmPriority value adds Crm, and any other task with a smaller or equal
				// value adds its full overloaded time. A higher-criticality task with a larger
				// value adds nothing.
				if(pt.criticality<=t.criticality && pt.RmPriority>t.RmPriority)
				{
					preemption+=(double)(pt.getOverloadedC()-pt.getCrm())/(double)pt.getPeriod();
				}
				else if(pt.RmPriority<=t.RmPriority && pt.criticality>t.criticality)
				{
					preemption+=(double)(pt.getCrm())/(double)pt.getPeriod();
				}
				else if(pt.RmPriority<=t.RmPriority)
				{
					preemption+=(double)(pt.getOverloadedC())/(double)pt.getPeriod();
				}
			}
			if(t.getOverloadedUtilization()+preemption<=1.0)
				lowestCrit = t.criticality;
			
		}
		return lowestCrit;
	}
	/**
	 * overload is a bit mask indexed by criticality; a criticality value at or above
	 * numCriticalityLevels in the global set makes the method print an error and return 0.
	 */
	public double getResiliency(long overload, int numCriticalityLevels)
	{
		double resiliency=0;
		long[] numTasksPerCriticality = new long[numCriticalityLevels];
		TreeSet<PTask> tasksByCriticality = new TreeSet<PTask>(new IncreasingCriticalityComparator());
		tasksByCriticality.addAll(taskset);
		
		for(int i =0;i<numCriticalityLevels;++i)
			numTasksPerCriticality[i]=0;
		for(PTask t:globalTaskset)
		{
			if(t.criticality>=numCriticalityLevels)
			{
				System.err.println("ERROR IN ASSUMPTIONS - CRITICALITY LEVEL IS GREATER THAN NUMCRITICALITYLEVELS");
				return 0;
			}
			// Counts come from the global set, so a level's weight is split among all its tasks,
			// not only those on this processor.
			numTasksPerCriticality[(int)t.criticality]+=1;
		}
		for(PTask t:tasksByCriticality)
		{
			// preemption from the other tasks on this processor within one period
			double preemption =0;
			for(PTask pt:taskset)
			{
				// skip the task itself
				if(t.getUniqueID()== pt.getUniqueID())
					continue;
				
				// bit pt.criticality of overload tells whether that level runs overloaded
				if(pt.criticality<=t.criticality && pt.RmPriority>t.RmPriority)
				{
					// With overload=0b10 only criticality-1 tasks count as overloaded:
					// 2&(1<<1)=2>0, while 2&(1<<0)=0.
					if((overload & (1L<<pt.criticality))>0)
						preemption+=(double)(pt.getOverloadedC()-pt.getCrm())/(double)pt.getPeriod();
				}
				else if(pt.RmPriority<=t.RmPriority && pt.criticality>t.criticality)
				{
					// Higher-criticality tasks add Crm whatever the overload mask says.
					preemption+=(double)(pt.getCrm())/(double)pt.getPeriod();
				}
				else if(pt.RmPriority<=t.RmPriority)
				{
					if((overload & (1L<<pt.criticality))>0)
						preemption+=(double)(pt.getOverloadedC())/(double)pt.getPeriod();
					else
						preemption+=(double)(pt.getNormalC())/(double)pt.getPeriod();
				}
			}
			// A task counts only if its overloaded utilization plus interference fits within 1.
			// Example: with 2 levels and 4 level-1 tasks globally, each passing level-1 task adds
			// 0.5/(2*2*4)=0.03125.
			if(t.getOverloadedUtilization()+preemption<=1.0)
			{
				// weight 0.5^criticality, shared among the tasks of that level
				resiliency+= Math.pow(0.5, t.criticality)/(2*numCriticalityLevels*(double)numTasksPerCriticality[(int)t.criticality]);
			}
		}

		return resiliency;
	}
}
