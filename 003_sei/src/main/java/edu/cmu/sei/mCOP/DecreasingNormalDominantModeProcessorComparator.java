/*
 * Orders processors by how full they are under one task's dominant mode, fullest first, with the
 * unique ID separating processors of equal fullness. The task is fixed at construction, but its
 * dominant mode and each processor's normal fullness are read again on every comparison. The main
 * method loads two processors with two tasks each and prints them twice, once sorted under t2's
 * dominant mode and once under t1's.
 */
package edu.cmu.sei.mCOP;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

@SuppressWarnings("serial")
public class DecreasingNormalDominantModeProcessorComparator implements Comparator<MProcessor> {

	/**
	 * Task whose dominant mode selects which fullness level is compared; it is set once in the
	 * constructor.
	 */
	MTask task;
	
	public DecreasingNormalDominantModeProcessorComparator(MTask task) {
		this.task = task;
	}
	
	@Override
	public int compare(MProcessor first, MProcessor second) {
		// Only equal unique IDs give 0, so a TreeSet keeps every processor that has a distinct ID.
		if (first.getUniqueID() == second.getUniqueID())
			return 0;
		else {
			// equal fullness: fall back to the unique ID so distinct processors never compare equal
			if (first.getNormalFullnessLevel(task.getDominantMode()) == second.getNormalFullnessLevel(task.getDominantMode()))
				return Long.compare(first.getUniqueID(), second.getUniqueID());
			// The less full processor returns 1 and sorts later; for example, a fullness of 0.3
			// against 0.6 gives 1, so the 0.6 processor iterates first.
			if (first.getNormalFullnessLevel(task.getDominantMode()) < second.getNormalFullnessLevel(task.getDominantMode()))
				return 1;
			else
				return -1;
		}
	}

	public static void main(String args[]) {
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);
		// t1 and t2 give m1 and m2 swapped values in their maps, while t3 and t4 each map only one
		// of the two modes.
		MTask t1 = new MTask("t1", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)0); put(m2, (long)1); }}, 1, 2);
		MTask t2 = new MTask("t2", 10, 10, 10, new HashMap<Mode, Long>() {{ put(m1, (long)2); put(m2, (long)1); }}, 1, 2);
		MTask t3 = new MTask("t3", 10, 10, 20, new HashMap<Mode, Long>() {{ put(m1, (long)1); }}, 1, 2);
		MTask t4 = new MTask("t4", 10, 10, 30, new HashMap<Mode, Long>() {{ put(m2, (long)1); }}, 1, 2);
		MProcessor proc1 = new MProcessor("p1", null, null, modes);
		MProcessor proc2 = new MProcessor("p2", null, null, modes);
		// Tasks are added before the processors go into the sets, because fullness is read during
		// each comparison and a change after insertion would leave a TreeSet out of order.
		proc1.addTask(t1);
		proc1.addTask(t4);
		proc2.addTask(t2);
		proc2.addTask(t3);
		DecreasingNormalDominantModeProcessorComparator ct2 = new DecreasingNormalDominantModeProcessorComparator(t2);
		DecreasingNormalDominantModeProcessorComparator ct1 = new DecreasingNormalDominantModeProcessorComparator(t1);
		TreeSet<MProcessor> procst2 = new TreeSet<MProcessor>(ct2);
		TreeSet<MProcessor> procst1 = new TreeSet<MProcessor>(ct1);
		procst2.add(proc1);
		procst2.add(proc2);
		procst1.add(proc1);
		procst1.add(proc2);
		System.out.println("Decreasing order of t2 dominant mode");
		for (MProcessor p : procst2)
			System.out.println("proc["+p.getName()+"] NormalFullness:"+p.getNormalFullnessLevel(t2.getDominantMode()));
		System.out.println("\nDecreasing order of t1 dominant mode");
		for (MProcessor p : procst1)
			System.out.println("proc["+p.getName()+"] NormalFullness:"+p.getNormalFullnessLevel(t1.getDominantMode()));
	}
	
}
