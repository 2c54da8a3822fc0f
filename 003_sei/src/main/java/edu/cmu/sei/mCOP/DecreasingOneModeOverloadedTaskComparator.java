/*
 * Orders tasks by overloaded utilization in a single mode chosen at construction, highest first,
 * with the unique ID breaking ties. The main method sorts four sample tasks under m1 and prints
 * them; the printed utilization is taken in each task's dominant mode and can therefore differ
 * from the m1 values that set the order.
 */
package edu.cmu.sei.mCOP;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

@SuppressWarnings("serial")
public class DecreasingOneModeOverloadedTaskComparator implements Comparator<MTask> {

	/**
	 * Mode in which every task's overloaded utilization is compared, whatever each task's own
	 * dominant mode is.
	 */
	Mode m;
	
	public DecreasingOneModeOverloadedTaskComparator(Mode m) {
		this.m = m;
	}
	
	@Override
	public int compare(MTask t1, MTask t2) {
		// Returns 0 only for the same unique ID, so a TreeSet keeps all tasks that have distinct
		// IDs.
		if (t1.getUniqueID() == t2.getUniqueID())
			return 0;
		else {
			double t1OverloadedUtilization = t1.getOverloadedUtilization(m);
			double t2OverloadedUtilization = t2.getOverloadedUtilization(m);
			
			// equal utilization: fall back to the unique ID so distinct tasks never compare equal
			if (t1OverloadedUtilization == t2OverloadedUtilization)
				return (int)(t1.getUniqueID() - t2.getUniqueID());
			else {
				// A lower utilization in m returns 1 and sorts later, so the iteration runs from
				// the highest utilization to the lowest.
				if (t1OverloadedUtilization < t2OverloadedUtilization)
					return 1;
				else
					return -1;
			}
				
		}
	}
	
	public static void main (String[] args) {
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		MTask t1 = new MTask("t1", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t2 = new MTask("t2", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)1); put(m2, (long)2); }}, 1, 2);
		MTask t3 = new MTask("t3", 10, 20, 10, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t4 = new MTask("t4", 10, 20, 10, new HashMap<Mode, Long>() {{ put(m1, (long)1); put(m2, (long)2); }}, 1, 2);
		TreeSet<MTask> set = new TreeSet<MTask>(new DecreasingOneModeOverloadedTaskComparator(m1));
		set.add(t1);
		set.add(t2);
		set.add(t3);
		set.add(t4);
		for (MTask t : set)
			System.out.println("Task["+t.name+"].dominantCriticality:"+t.getDominantCriticality()+" Overload Utilization: "+t.getOverloadedUtilization(t.getDominantMode()));
		
	}
	
}
