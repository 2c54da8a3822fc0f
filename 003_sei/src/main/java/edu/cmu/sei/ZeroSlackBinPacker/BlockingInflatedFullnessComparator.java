/*
 * Ranks processors for placing one task. A processor's fullness is the overloaded utilization of
 * its tasks plus the blocking that this task would suffer from them, with equal values ordered by
 * increasing processor ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

/* Orders processors by decreasing blocking-inflated fullness for the given task */
public class BlockingInflatedFullnessComparator implements Comparator<Processor> {
	PTask task;
	public BlockingInflatedFullnessComparator(PTask t) {
		task = t;
	}
	@Override
	public int compare(Processor p1, Processor p2) {
		if(p1.getBlockingInflatedFullnessForTask(task)>p2.getBlockingInflatedFullnessForTask(task))
		{
			return -1;
		}
		else if(p1.getBlockingInflatedFullnessForTask(task)<p2.getBlockingInflatedFullnessForTask(task))
		{
			return 1;
		}
		else return (int)(p1.getUniqueID()-p2.getUniqueID());
	}

}
