/*
 * Orders tasks for sorted collections: lower dominant criticality comes first, among equal
 * criticality the task with higher normal utilization in its own dominant mode comes first, and
 * the unique ID settles any remaining tie. The main method puts four sample tasks into a TreeSet
 * ordered this way and prints each task's dominant criticality and normal utilization in iteration
 * order.
 */
package edu.cmu.sei.mCOP;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

@SuppressWarnings("serial")
public class DecreasingDominantCriticalityNormalTaskComparator implements Comparator<MTask> {

	@Override
	public int compare(MTask t1, MTask t2) {
		// Equal unique IDs are the only case that returns 0, so a TreeSet using this comparator
		// rejects a second task with the same ID but keeps every task with a distinct ID.
		if (t1.getUniqueID() == t2.getUniqueID())
			return 0;
		else {
			long t1DominantCriticality = t1.getDominantCriticality();
			long t2DominantCriticality = t2.getDominantCriticality();
			
			if (t1DominantCriticality == t2DominantCriticality) {
				// Each task's utilization is taken in that task's own dominant mode, so two tasks
				// may be measured in different modes.
				double t1NormalUtilization = t1.getNormalUtilization(t1.getDominantMode());
				double t2NormalUtilization = t2.getNormalUtilization(t2.getDominantMode());
				
				// equal utilization: fall back to the unique ID so distinct tasks never compare equal
				if (t1NormalUtilization == t2NormalUtilization)
					return (int)(t1.getUniqueID() - t2.getUniqueID());
				else {
					// Lower utilization returns 1 and sorts later; for example, 0.25 against 0.5
					// gives 1, so the 0.5 task iterates first.
					if (t1NormalUtilization < t2NormalUtilization)
						return 1;
					else
						return -1;
				}
			} else
			if (t1DominantCriticality > t2DominantCriticality)
				return 1;
			else
				return -1;
		}
	}
	
	public static void main (String[] args) {
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		MTask t1 = new MTask("t1", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t2 = new MTask("t2", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)1); put(m2, (long)2); }}, 1, 2);
		MTask t3 = new MTask("t3", 10, 10, 20, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t4 = new MTask("t4", 10, 10, 20, new HashMap<Mode, Long>() {{ put(m1, (long)1); put(m2, (long)2); }}, 1, 2);
		// The iteration order comes from the comparator alone, so the order of the add calls below
		// does not change the output.
		TreeSet<MTask> set = new TreeSet<MTask>(new DecreasingDominantCriticalityNormalTaskComparator());
		set.add(t1);
		set.add(t2);
		set.add(t3);
		set.add(t4);
		for (MTask t : set)
			System.out.println("Task["+t.name+"].dominantCriticality:"+t.getDominantCriticality()+" Normal Utilization: "+t.getNormalUtilization(t.getDominantMode()));
		
	}
	
}
