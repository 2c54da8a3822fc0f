package edu.cmu.sei.mCOP;

import edu.cmu.sei.ZeroSlackBinPacker.DualModeProcessor;
import edu.cmu.sei.ZeroSlackBinPacker.IncreasingCriticalityComparator;
import edu.cmu.sei.ZeroSlackBinPacker.PTask;
import edu.cmu.sei.ZeroSlackRM.Task;
import edu.cmu.sei.ZeroSlackRM.ZSRMScheduler;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A modal processor.  This needs to encapsulate a ZSRMScheduler, one for each mode.
 * 
 *
 */

public class MProcessor extends DualModeProcessor {

	/**
	 * Per-mode sums of overloaded and normal utilization, seeded to 0.0 for every constructor
	 * mode. A mode not in that list has no entry, and reading it throws NullPointerException.
	 */
	HashMap<Mode, Double> modalFullnessLevel = new HashMap<Mode, Double>();
	HashMap<Mode, Double> modalNormalFullnessLevel = new HashMap<Mode, Double>();
	Vector<Mode> modes;
	Vector<MTask> globalMTaskset; // list of references to global tasks in the application
	
	public Vector<MTask> getGlobalMTaskset() {
		return globalMTaskset;
	}

	/**
	 * Cache of global tasks per mode. Entries are built once and never refreshed.
	 */
	HashMap<Mode, Vector<MTask>> globalMTasksPerMode = new HashMap<Mode, Vector<MTask>> ();
	public Vector<MTask> getGlobalMTasksetForMode(Mode m) 
	{
		// Built on the first call for a mode from the tasks that have a facade in it. Tasks added
		// to the global set later are not reflected.
		Vector<MTask> v = globalMTasksPerMode.get(m);
		if (v == null) {
			v = new Vector<MTask> ();
			globalMTasksPerMode.put(m, v);
			for (MTask t : getGlobalMTaskset()) {
				if (t.getModalFacade(m) != null) 
					v.add(t);
			}
			return v;
		}
		else
			return v;
	}
	
	/**
	 * The mode must be one passed to the constructor; otherwise unboxing the missing entry throws
	 * NullPointerException.
	 */
	public double getOverloadedFullnessLevel(Mode m) {
		return modalFullnessLevel.get(m).doubleValue();
	}

	public double getNormalFullnessLevel(Mode m) {
		return modalNormalFullnessLevel.get(m).doubleValue();
	}

	public MProcessor (String name, Vector<PTask> gts, Vector<MTask> gmts, Vector<Mode> modes) 
	{
		super (name, gts);
		globalMTaskset = gmts;
		this.modes = modes;
		for (Mode m : modes) {
			modalFullnessLevel.put(m, 0.0);
			modalNormalFullnessLevel.put(m, 0.0);
		}
	}

	public void addTask (MTask t) {
		super.addTask(t);
		modalFacadesPerMode.clear();
		// Every active mode of t must be one of this processor's modes, or get(m) yields null and
		// unboxing fails.
		for (Mode m : t.getActiveModes()) {
			modalFullnessLevel.put(m, modalFullnessLevel.get(m).doubleValue() + t.getOverloadedUtilization(m));
			modalNormalFullnessLevel.put(m, modalNormalFullnessLevel.get(m).doubleValue() + t.getNormalUtilization(m));
		}
	}

	public void removeTask (MTask t) {
		super.removeTask(t);
		modalFacadesPerMode.clear();
		// Subtracts exactly what addTask added, so an add followed by a remove restores the
		// levels, up to floating-point rounding.
		for (Mode m : t.getActiveModes()) {
			modalFullnessLevel.put(m, modalFullnessLevel.get(m).doubleValue() - t.getOverloadedUtilization(m));
			modalNormalFullnessLevel.put(m, modalNormalFullnessLevel.get(m).doubleValue() - t.getNormalUtilization(m));
		}
	}
	
	/**
	 * Checks whether the processor is schedulable in every mode. In compression mode this only
	 * checks that no mode exceeds 100% overloaded utilization; otherwise a ZSRM schedule is
	 * computed per mode.
	 * @return True if the modal processor is still schedulable (NOT in overload)
	 */
	public boolean isSchedulable()
	{
		boolean schedulable = true;
		// Compression mode uses only the cached overloaded utilization; no schedule is built.
		if (compressionMode) {
			for (Mode m : modes)
				schedulable = schedulable && (modalFullnessLevel.get(m).doubleValue() <= 1.0);
			return schedulable;
		}

		HashMap<Mode, ZSRMScheduler> schedulers = new HashMap<Mode, ZSRMScheduler> ();
		for (Mode m : this.modes) {
			ZSRMScheduler scheduler = new ZSRMScheduler ();
			schedulers.put(m, scheduler);
			for (PTask t : getTaskSet()) {
				// Every task in the set must be an MTask. Modes where it is inactive have no
				// facade, and it is left out of their schedule.
				if (((MTask) t).getModalFacade(m) != null) scheduler.addTask(((MTask) t).getModalFacade(m));
			}
			scheduler.compressSchedule();
			
			for (Task t : scheduler.getTasksByPriority()) {
				// Each facade must have a non-negative zero-slack instant and a Crm of at least
				// its normal C. All modes are still evaluated after a failure.
				schedulable &= (t.ZeroSlackInstant >= 0) && (t.getCrm() >= t.getNormalC());
			}
		}
		
		return schedulable;
	}

	HashMap<Mode, Vector<PTask>> modalFacadesPerMode = new HashMap<Mode, Vector<PTask>> ();
	
	public Vector<PTask> getModalTaskset (Mode m)
	{
		// Cached on first call per mode until a task is added or removed. Tasks inactive in the
		// mode are left out.
		Vector<PTask> ts = modalFacadesPerMode.get(m);
		if (ts == null) {
			ts = new Vector<PTask>();
			modalFacadesPerMode.put(m, ts);
			for (PTask t : getTaskSet())
				if (((MTask)t).getModalFacade(m) != null) ts.add (((MTask)t).getModalFacade(m)); // cast to MTask to get the function to get modal facades
			return ts;
		}
		else 
			return ts;
	}

	/**
	 * Add first so the fullness levels and scheduler include t, then roll back if any mode fails.
	 */
	public boolean addIfSchedulable (MTask t) {
		addTask(t);
		if (!isSchedulable()) {
			removeTask(t);
			return false;
		}
		return true;
	}

	public TreeSet<PTask> getTasksByCriticalityForMode (Mode m) {
		
		// TreeSet drops facades the comparator ranks equal, so such tasks appear once.
		TreeSet<PTask> ts = new TreeSet<PTask> (new IncreasingCriticalityComparator());
		for (PTask pt : getTaskSet())
		{
			MTask mt = (MTask) pt;
			PTask t = mt.getModalFacade(m);
			if (t != null)
				ts.add(t);
		}
		return ts;
	}
	
	
	/**
	 * Compute the robustness (resiliency) of a modal processor.
	 * @param overload Overload vector with the kth bit set to 1 if the task with criticality k is being overloaded
	 * @param numCriticalityLevels Number of criticality levels in the system
	 * @param m Mode as identified in an Mode object
	 * @return the resiliency of this processor in mode m
	 */
	public double getModeResiliency (long overload, int numCriticalityLevels, Mode m) 
	{
		double resiliency = 0;

		long[] numTasksPerCriticality = new long[numCriticalityLevels];
		
		// sort tasks by criticality so that finding the criticality level is easy
		TreeSet<PTask> tasksByCriticality = getTasksByCriticalityForMode(m);
		
		for (int i=0; i < numCriticalityLevels; i++) {
			numTasksPerCriticality[i] = 0;
		}
		for (MTask t : getGlobalMTasksetForMode(m))
		{
			// Criticality must lie in [0, numCriticalityLevels) to index the count array;
			// otherwise the whole result is 0.
			if (t.getModalFacade(m).criticality >= numCriticalityLevels) {
				System.err.println (
						"ERROR IN ASSUMPTIONS - CRITICALITY LEVEL (" + 
						t.getModalFacade(m).criticality + ") IS GREATER THAN NUMCRITICALITYLEVELS" );
				return 0;
			}
			numTasksPerCriticality[(int)t.getModalFacade(m).criticality]++;
		}

		for (PTask t : tasksByCriticality) 
		{	
			//calculate c(t_i) = U(t_i) + sigma(J(t_k, t_i, omega = 1) * C^c(t_k,omega)/T_k) + sigma(J(t_k, t_i, omega = 0) * C^s(t_k)/T_k)
			double preemption = 0;
			for (PTask pt : getModalTaskset(m)) {
				if (t.getUniqueID() == pt.getUniqueID() ) {
					continue;
				}

				if ((pt.criticality <= t.criticality) && (pt.RmPriority > t.RmPriority)) {
					// Bit k of overload marks criticality k as overloaded. For example, overload
					// 0b101 marks levels 0 and 2.
					if ((overload & (1L << (int)pt.criticality)) > 0) {
						preemption += (double) (pt.getOverloadedC() - pt.getCrm()) / pt.getPeriod();
					}
				}
				else if ((pt.RmPriority <= t.RmPriority) && (pt.criticality > t.criticality))
					preemption += (double) pt.getCrm() / pt.getPeriod();
				else if (pt.RmPriority <= t.RmPriority) {
					// If cp is overloaded set CP_k(omega)=C^ok(t,omega) otherwise CP_k(omega=0)=C^sk(t)
					if ((overload & (1L << (int)pt.criticality)) > 0)
						preemption += (double) pt.getOverloadedC()/pt.getPeriod();
					else
						preemption += (double) pt.getNormalC()/pt.getPeriod();
				}
			}
			// if c <= 1 then task meets deadline
			if ((t.getOverloadedUtilization() + preemption) <= 1.0) {
				// Each level c is worth 0.5^c/(2L), shared among its n_c tasks. With L=3, c=1 and
				// n_c=2, each task that meets its deadline adds 0.5/12, about 0.0417.
				resiliency =resiliency + Math.pow(0.5, t.criticality) / ( 2*numCriticalityLevels*numTasksPerCriticality[(int)t.criticality]);
			}
		}
		return resiliency;
	}

	// Unit test code
	public static void main(String[] args) {
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		
		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);
		
		MTask t1 = new MTask ("t1", 4, 2, 1, 
							  new HashMap<Mode, Long>() {{ put(m1, (long) 2); put(m2,  (long) 1); }}, 1, 2);
		MTask t2 = new MTask ("t2", 8, 5, 2, new HashMap<Mode, Long>() {{ put(m1,  (long) 1); put(m2,  (long) 2); }}, 2, 2);

		MProcessor p = new MProcessor ("p", null, null, modes);
		
		System.out.println("p1.addIfSchedulable(t[" + t1.name + "]):" + p.addIfSchedulable(t1));
		System.out.println("p1.addIfSchedulable(t[" + t2.name + "]):" + p.addIfSchedulable(t2));

		System.out.println ("t1.m1 zs: " + t1.getModalFacade(m1).ZeroSlackInstant);
		System.out.println ("t1.m2 zs: " + t1.getModalFacade(m2).ZeroSlackInstant);
		System.out.println ("t2.m1 zs: " + t2.getModalFacade(m1).ZeroSlackInstant);
		System.out.println ("t2.m2 zs: " + t2.getModalFacade(m2).ZeroSlackInstant);
		
	}
}
