/*
 * Gives a total order over tasks for TreeSet and similar sorted collections, combining sustained
 * criticality with overloaded utilization measured in each task's own dominant mode. The main
 * method builds four sample tasks, adds them to a TreeSet ordered by this comparator and prints
 * each task's sustained criticality and overloaded utilization in iteration order.
 */
package edu.cmu.sei.mCOP;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

@SuppressWarnings("serial")
public class DecreasingDominantCriticalityOverloadedTaskComparator implements Comparator<MTask> {

	/**
	 * Ranks by sustained criticality, lower first. Ties
	 * are broken by overloaded utilization in the dominant mode, higher first. Only the same
	 * unique ID gives 0.
	 */
	@Override
	public int compare(MTask t1, MTask t2) {
		if (t1.getUniqueID() == t2.getUniqueID())
			return 0;
		else {
			// The primary key is sustained criticality rather than dominant criticality, while
			// utilization is still read in the dominant mode.
			long t1SustainedCriticality = t1.getSustainedCriticality();
			long t2SustainedCriticality = t2.getSustainedCriticality();
			
			if (t1SustainedCriticality == t2SustainedCriticality) {
				// For example, with equal sustained criticality and utilizations of 0.5 for t1 and
				// 0.25 for t2, the branch below returns -1 and t1 sorts first.
				double t1OverloadedUtilization = t1.getOverloadedUtilization(t1.getDominantMode());
				double t2OverloadedUtilization = t2.getOverloadedUtilization(t2.getDominantMode());
				
				// equal utilization: fall back to the unique ID so distinct tasks never compare equal
				if (t1OverloadedUtilization == t2OverloadedUtilization)
					return (int)(t1.getUniqueID() - t2.getUniqueID());
				else {
					if (t1OverloadedUtilization < t2OverloadedUtilization)
						return 1;
					else
						return -1;
				}
			} else
			if (t1SustainedCriticality > t2SustainedCriticality)
				return 1;
			else
				return -1;
		}
	}
	
	public static void main (String[] args) {
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		// t3 and t4 differ from t1 and t2 only in the second numeric constructor argument, while
		// t1 and t3 share one mode map and t2 and t4 share the other.
		MTask t1 = new MTask("t1", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t2 = new MTask("t2", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)1); put(m2, (long)2); }}, 1, 2);
		MTask t3 = new MTask("t3", 10, 20, 10, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t4 = new MTask("t4", 10, 20, 10, new HashMap<Mode, Long>() {{ put(m1, (long)1); put(m2, (long)2); }}, 1, 2);
		TreeSet<MTask> set = new TreeSet<MTask>(new DecreasingDominantCriticalityOverloadedTaskComparator());
		set.add(t1);
		set.add(t2);
		set.add(t3);
		set.add(t4);
		for (MTask t : set)
			System.out.println("Task["+t.name+"].sustainedCriticality:"+t.getSustainedCriticality()+" Overload Utilization: "+t.getOverloadedUtilization(t.getDominantMode()));
		
	}
	
}
