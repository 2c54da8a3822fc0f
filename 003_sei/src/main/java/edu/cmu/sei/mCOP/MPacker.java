/*
 * Packs multi-mode tasks onto MProcessor bins and runs experiments on the packings that result.
 * Both packers follow the same steps. They open as many processors as the largest per-mode sum of
 * normal utilization needs, rounded up. They place tasks first-fit in a sorted order, then retry
 * the leftover tasks while opening processors up to a cap, and finally switch compression off and
 * re-run every processor's schedulability check. Sorted task orderings and per-mode task lists are
 * cached in fields on first use, so the modes and the task set should be fixed before packing.
 * Static methods build fixed or random task sets, pack them and print processor counts, resilience
 * and transitional ductility loss computed with TransitionZSRMScheduler.
 */
package edu.cmu.sei.mCOP;

import edu.cmu.sei.ZeroSlackBinPacker.PTask;
import edu.cmu.sei.ZeroSlackBinPacker.Packer;
import edu.cmu.sei.ZeroSlackBinPacker.Processor;
import edu.cmu.sei.ZeroSlackBinPacker.RMOrderComparator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Extends Packer, whose processor list (getProcessors, addProcessor) and task set (getTaskSet)
 * hold the bins this class fills. Every processor added here is an MProcessor, and the ordering
 * helpers and analyses cast each processor to that type.
 */
public class MPacker extends Packer {

	/**
	 * Modes in the order used by every per-mode array here: slot i of the utilization arrays in
	 * the packers belongs to the i-th mode. vectorPack uses the first mode for its first pass and
	 * the last mode for its retry pass.
	 */
	Vector<Mode> modes;

    Vector<ModeTransition> transitions;

    public Vector<ModeTransition> getModeTransitions() { return transitions; }

    /**
     * Tasks to pack; null until setMTaskset, addMTask or the three-argument constructor supplies
     * them. The cached orderings and per-mode lists are built from whatever this holds when they
     * are first used.
     */
    Vector<MTask> mtaskset = null;

    public void setMTaskset(Vector<MTask> taskset) {
    	mtaskset = taskset;
    }

    /**
     * Creates the vector on the first add, so tasks can be supplied one at a time without
     * setMTaskset. Orderings and per-mode lists that are already cached are not rebuilt.
     */
    public void addMTask(MTask t) {
    	if (mtaskset == null)
    		mtaskset = new Vector<MTask>();
    	mtaskset.add(t);
    }

    public Vector<MTask> getMTaskset() {
    	return mtaskset;
    }

    /**
     * Cache for getGlobalMTasksetForMode: maps each mode to the tasks that have a modal facade in
     * that mode.
     */
    HashMap<Mode, Vector<MTask>> globalMTasksPerMode = new HashMap<Mode, Vector<MTask>>();

    public Vector<MTask> getGlobalMTasksetForMode(Mode m) {
    	//memoization to improve performance
    	Vector<MTask> v = globalMTasksPerMode.get(m);
        if (v == null) {	
        	v = new Vector<MTask>();
        	// The empty list is stored before it is filled, and later calls for this mode return
        	// that same vector. A task added to the task set afterwards is therefore not picked up
        	// for a mode that was already queried.
        	globalMTasksPerMode.put(m, v);
            for (MTask t: getMTaskset()) {
                if (t.getModalFacade(m) != null)
                	v.add(t);
            }
        }
        return v;
    }

    public void setModes(Vector<Mode> modes) {
        this.modes = modes;
    }

    public Vector<Mode> getModes() {
        return modes;
    }

    /**
     * Leaves modes, transitions and the task set null. setModes and setMTaskset (or addMTask) must
     * be called before either packer runs, since both read modes.size() and iterate the task set.
     */
    public MPacker() { }

    /**
     * Stores the caller's vectors by reference, so the packer and the caller share the same lists.
     */
    public MPacker(Vector<Mode> modes, Vector<ModeTransition> trans, Vector<MTask> taskset) {
    	this.modes = modes;
    	this.transitions=trans; 
    	this.setMTaskset(taskset);
    }

    TreeSet<MTask> mcCoOneModeTaskset = null;

    /**
     * Orders all tasks with DecreasingOneModeOverloadedTaskComparator. The TreeSet is built on the
     * first call, using that call's mode, and is reused by every later call on this packer;
     * vectorPack passes the first mode.
     */
    public Iterator<MTask> getCritCoOneModeOrderedMTasks(Mode m) {
    	if (mcCoOneModeTaskset == null) {
    		mcCoOneModeTaskset = new TreeSet<MTask>(new DecreasingOneModeOverloadedTaskComparator(m));
    		mcCoOneModeTaskset.addAll(mtaskset);
    	}
    	return (mcCoOneModeTaskset.iterator());
    }

    TreeSet<MTask> mcCoTaskset = null;

    /**
     * Orders all tasks with DecreasingDominantCriticalityOverloadedTaskComparator. The set is
     * built once, so copVectorPack's utilization sums and its first pass walk the same ordering.
     */
    public Iterator<MTask> getCritCoOrderedMTasks() {
    	if (mcCoTaskset == null) {
    		mcCoTaskset = new TreeSet<MTask>(new DecreasingDominantCriticalityOverloadedTaskComparator());
    		mcCoTaskset.addAll(mtaskset);
    	}
    	return (mcCoTaskset.iterator());
    }

    /**
     * Builds a new TreeSet of all current processors on every call, ranked for this task, so
     * processors opened or loaded since the last call are ranked by their present state.
     * copVectorPack's first pass uses it.
     */
    public Iterator<MProcessor> getCrtiCoOrderedMBinList(MTask task) {
        TreeSet<MProcessor> binlist =
        	new TreeSet<MProcessor>(new IncreasingOverloadDominantModeProcessorComparator(task));
        for (Processor p: getProcessors()) {
            binlist.add((MProcessor)p);
        }
        return(binlist.iterator());
    }

    /**
     * Builds the same processor ordering as getCrtiCoOrderedMBinList; copVectorPack uses this one
     * when it retries leftover tasks.
     */
    public Iterator<MProcessor> getCrtiCOrderedMBinList(MTask task) {
        TreeSet<MProcessor> binlist =
        	new TreeSet<MProcessor>(new IncreasingOverloadDominantModeProcessorComparator(task));
        for (Processor p: getProcessors()) {
            binlist.add((MProcessor)p);
        }
        return(binlist.iterator());
    }

    /**
     * Ranks all current processors with IncreasingOverloadOneModeProcessorComparator for mode m
     * and rebuilds the ranking on each call. vectorPack calls it before each placement attempt, so
     * each attempt sees the loads left by earlier placements.
     */
    public Iterator<MProcessor> getOneModeCOrderedMBinList(Mode m) {
        TreeSet<MProcessor> binlist =
        	new TreeSet<MProcessor>(new IncreasingOverloadOneModeProcessorComparator(m));
        for (Processor p: getProcessors()) {
            binlist.add((MProcessor)p);
        }
        return(binlist.iterator());
    }

    /**
     * Pack tasks to processors using a vector packing heuristic.
     * @param maxProcessors the maximum number of processors allowed for this task assignment
     */
    public void vectorPack(int maxProcessors) {
        // One slot per mode, indexed in the order of modes.
        double[] minimumUtilization = new double[modes.size()];
        int numProcessors = 0;
        for (int i = 0; i < minimumUtilization.length; i++) {
            minimumUtilization[i] = 0;
        }
        // Sums each mode's normal utilization over all tasks. Only the totals are used, so the
        // iteration order has no effect here.
        for (Iterator<MTask> iter = getCritCoOrderedMTasks(); iter.hasNext(); ) {
            MTask task = iter.next();
            int i = 0;
            for (Mode m: modes) {
                minimumUtilization[i] += task.getNormalUtilization(m);
                i++;
            }
        }
        double maxMinUtilization = 0;
        for (int i = 0; i <  minimumUtilization.length; i++) {
            if (maxMinUtilization < minimumUtilization[i])
                maxMinUtilization = minimumUtilization[i];
        }
        // The largest per-mode sum, rounded up, sets how many processors are opened up front. For
        // example, sums of 1.2, 2.4 and 0.8 give ceil(2.4) = 3.
        long minNumProcs = (long) Math.ceil(maxMinUtilization);
// Opens those processors but never more than maxProcessors. With maxProcessors 0 none are opened,
// the first pass finds no bins, and every task ends up unplaced.
S:      for (long i = 0; i < minNumProcs; i++) {
            if (numProcessors >= maxProcessors)
                break S;
            addProcessor(new MProcessor("", getTaskSet(), getMTaskset(), modes));
            numProcessors++;
        }
        // Tasks the first pass could not place. They are kept in the same first-mode ordering so
        // the retry pass handles them in that order.
        TreeSet<MTask> rest =
        	new TreeSet<MTask>(new DecreasingOneModeOverloadedTaskComparator(modes.firstElement()));
        Iterator<MTask> iter = getCritCoOneModeOrderedMTasks(modes.firstElement());
        while (iter.hasNext()) {
            MTask task = iter.next();
            boolean deployed = false;
// First fit: the processors are re-ranked for the first mode before each task, and the task goes
// to the first processor whose addIfSchedulable accepts it.
T:          for (Iterator<MProcessor> piter = getOneModeCOrderedMBinList(modes.firstElement()); piter.hasNext(); ) {
                MProcessor p = piter.next();
                deployed = p.addIfSchedulable(task);
                if (deployed)
                    break T;
            }
            if (!deployed)
                rest.add(task);
        }

        // Retry pass: each leftover task tries the processors ranked by the last mode. If none
        // accepts it, a new MProcessor is opened and the whole ranking is tried again. This
        // repeats until the task fits, even when a fresh empty processor is also refused.
        for (Iterator<MTask> iter2 = rest.iterator(); iter2.hasNext(); ) {
            MTask task = iter2.next();
            boolean deployed = false;
            do {
    P:          for (Iterator<MProcessor> piter = getOneModeCOrderedMBinList(modes.lastElement());
    			piter.hasNext(); ) {
                    MProcessor p = piter.next();
                    deployed = p.addIfSchedulable(task);
                    if (deployed)
                        break P;
                }
                if (!deployed) {
                    // At the cap, this break leaves the do-while, so the task stays unplaced,
                    // nothing is reported, and the loop moves on to the next leftover task.
                    if (numProcessors >= maxProcessors) {
                        break;
                    } else{
                        addProcessor(new MProcessor("", getTaskSet(), getMTaskset(),getModes()));
                        numProcessors++;
                    }
                }
            } while (!deployed);
        }

    	// Switches compression off on every processor and re-runs isSchedulable; the boolean it
    	// returns is discarded here.
    	for (Processor p: getProcessors()) {
    		MProcessor dp = (MProcessor)p;
        	dp.setCompression(false);
            dp.isSchedulable();
        }
    }

    /**
     * Pack tasks to processors using the mCOP algorithm.
     * @param maxProcessors the maximum number of processors allowed for this task assignment
     */
	public void copVectorPack(int maxProcessors) {
		// Same per-mode layout as vectorPack, with a second array for the overloaded utilization.
		double[] minimumUtilization = new double[modes.size()];
		double[] maximumUtilization = new double[modes.size()];
		int numProcessors = 0;
		for (int i = 0; i < minimumUtilization.length; i++) {
			minimumUtilization[i] = 0;
			maximumUtilization[i] = 0;
		}

		for (Iterator<MTask> iter = getCritCoOrderedMTasks(); iter.hasNext(); ) {
			MTask task = iter.next();
			int i = 0;
			for (Mode m: modes) {
				minimumUtilization[i] += task.getNormalUtilization(m);
				// Overloaded utilization is summed per mode alongside the normal utilization.
				maximumUtilization[i] += task.getOverloadedUtilization(m);
				i++;
			}
		}
		double maxMinUtilization = 0;
		double maxUtilization = 0;
		for (int i = 0; i < minimumUtilization.length; i++) {
			if (maxMinUtilization < minimumUtilization[i])
				maxMinUtilization = minimumUtilization[i];
			if (maxUtilization < maximumUtilization[i])
				maxUtilization = maximumUtilization[i];
		}
		// As in vectorPack, the processors opened up front come only from the bound on normal
		// utilization.
		long minNumProcs = (long) Math.ceil(maxMinUtilization);
		maxUtilization /= 0.69;
		long maxNumProcs = (long) Math.ceil(maxUtilization);
S:      for (long i = 0; i < minNumProcs; i++) {
            if (numProcessors >= maxProcessors)
                break S;
            addProcessor(new MProcessor("", getTaskSet(), getMTaskset(), modes));
            numProcessors++;
		}
		// Leftover tasks keep the dominant-criticality ordering of the first pass.
		TreeSet<MTask> rest = new TreeSet<MTask>(new DecreasingDominantCriticalityOverloadedTaskComparator());
		Iterator<MTask> iter1 = getCritCoOrderedMTasks();
        while (iter1.hasNext()) {
			MTask task = iter1.next();
			boolean deployed = false;
            // The processor ranking depends on the task and on the current loads, so it is rebuilt
            // for every task.
            Iterator<MProcessor> piter = getCrtiCoOrderedMBinList(task);
            B: while (piter.hasNext()) {
				MProcessor p = piter.next();
				// Compression is switched on for each processor just before it is tried, so
				// addIfSchedulable tests the task with compression enabled.
				p.setCompression(true);
				deployed = p.addIfSchedulable(task);
				if (deployed)
					break B;
			}
			if (!deployed)
				rest.add(task);
		}

		// Retry pass, like vectorPack's: re-rank the processors, try each one, open a new
		// processor if none accepts, and give up on this task once maxProcessors processors exist.
		for (Iterator<MTask> iter2 = rest.iterator(); iter2.hasNext(); ) {
			MTask task = iter2.next();
			boolean deployed = false;
			do {
				Iterator<MProcessor> piter = getCrtiCOrderedMBinList(task);
F:              while (piter.hasNext()) {
					MProcessor p = piter.next();
					deployed = p.addIfSchedulable(task);
					if (deployed)
						break F;
				}
				if (!deployed) {
					if (numProcessors >= maxProcessors) {
						break;
					} else {
						MProcessor dmp = new MProcessor("", getTaskSet(), getMTaskset(),getModes());
						// A new processor gets compression on before its first addIfSchedulable
						// call, like the processors tried in the first pass.
						dmp.setCompression(true);
						addProcessor(dmp);
						numProcessors++;
					}
				}
			} while (!deployed);
		}

		// Leaves every processor with compression off after a final isSchedulable call, whose
		// result is discarded.
		for (Processor p: getProcessors()) {
			MProcessor dp = (MProcessor)p;
			dp.setCompression(false);
			dp.isSchedulable();
		}
	}

	/**
	 * For each mode, sums getModeResiliency over every processor and over a series of overload
	 * masks, then averages these per-mode sums over the modes.
	 */
	@Override
	public double getCriticalityResilience(int numCriticalityLevels) {
		double resilience = 0;
		double mres;
		for (Mode m: modes) {
			mres = 0;
			// The starting mask has its low numCriticalityLevels − 1 bits set, and each pass
			// shifts it right by one. With 3 levels the masks are 3 (binary 11), 1 and 0, so each
			// processor is queried three times per mode; with 1 level only mask 0 is used.
			long ov = (1L << (numCriticalityLevels - 1)) - 1L;
			// walk the overload masks down to and including 0
			do {
				for (Processor p: getProcessors()) {
					MProcessor mp = (MProcessor)p;
					mres += mp.getModeResiliency(ov, numCriticalityLevels, m);
				}
				// Shifting 0 right gives 0 again, and the test ov >= 0 stays true, so this break
				// is what ends the loop after the mask-0 pass.
				if (ov == 0)
					break;
				ov = ov >> 1;
			} while (ov >= 0);
			resilience += mres;
			System.out.println("Resilience of mode: " + m.uniqueID + ":" + mres );
		}
		// Dividing by modes.size() averages over the modes; an empty mode list gives 0.0 / 0,
		// which is NaN.
		return(resilience/modes.size());	
	}

	//memoization to improve performance
	HashMap<Mode, long[]> taskPerCritByMode = new HashMap<Mode, long[]>();
	/**
	 * Counts the tasks of mode m at each criticality level, with the level as the array index. For
	 * example, with 3 levels and criticalities 0, 2 and 2 the result is [1, 0, 2]. The count is
	 * built once per mode, so numCriticalityLevels only matters on the first call for that mode.
	 */
	public long[] getNumTaskPerCriticalityForMode(Mode m, long numCriticalityLevels) {
		long[] l = taskPerCritByMode.get(m);
		if (l == null) {
			l = new long[(int) numCriticalityLevels];
			// The array is cached before counting, so if the error branch below returns early, the
			// partial counts stay cached and later calls return them.
			taskPerCritByMode.put(m, l);
			for (MTask t: getGlobalMTasksetForMode(m)){
				// A criticality at or above numCriticalityLevels would index past the array, so
				// counting stops there and a message goes to standard error.
				if (t.getModalFacade(m).criticality >= numCriticalityLevels) {
					System.err.println("ERROR IN ASSUMPTIONS - CRITICALITY LEVEL (" + 
							t.getModalFacade(m).criticality + ") IS GREATER THAN " +
					"NUMCRITICALITYLEVELS");
					return(l);
				}
				l[(int) t.getModalFacade(m).criticality]++;
			}
		}
		return(l);
	}

	/**
	 * Assign priorities to the tasks in rate monotonic order
	 * @param tset the tasks to reprioritize
	 */
	public static void reassignRMPriorities(Vector<MTask> tset) {
		// The TreeSet orders the tasks by RMOrderComparator, and the loop hands out priorities 0,
		// 1, 2, … in that order, so the first task in that ordering gets 0.
		TreeSet<MTask> reordered = new TreeSet<MTask>(new RMOrderComparator());
		reordered.addAll(tset);
		int i = 0;
		for (MTask t: reordered) {
			t.setPriority(i++);
		}
	}

	/**
	 * Creates numTasks tasks named t0, t1, … in consecutive blocks, each copying period,
	 * overloaded and normal execution time, criticalities, priority and mode count from one entry
	 * of taskTypes. RM priorities are then reassigned, replacing the copied ones.
	 */
	public static Vector<MTask> generateTaskSet(MTask taskTypes[], int numTasks) {
		Vector<MTask> tset = new Vector<MTask>();
		int tt = 0;
		for (int i = 0; i < numTasks; i++) {
			MTask t = new MTask("t"+ Integer.toString(i),
					taskTypes[tt].getPeriod(),
					taskTypes[tt].getOverloadedC(),
					taskTypes[tt].getNormalC(),
					taskTypes[tt].getModeCriticalities(),
					taskTypes[tt].RmPriority,
					taskTypes[tt].numModes);
			tset.add(t);
			// The type index advances after task i when i is a nonzero multiple of numTasks /
			// taskTypes.length. With 72 tasks and 3 types the block size is 24, so t0–t24 copy
			// type 0, t25–t48 copy type 1 and t49–t71 copy type 2. If numTasks is below
			// taskTypes.length, the block size is 0 and the modulo throws ArithmeticException from
			// i = 1.
			if ((i != 0 ) && ((i % (numTasks/taskTypes.length)) == 0))
				tt++;
		}
		reassignRMPriorities(tset);
		return(tset);
	}

	/**
	 * Draws random tasks until numTasks exist or the summed overloaded utilization would pass
	 * utilization. Periods come from five related period types, each task's overloaded execution
	 * time comes from a random fraction of its period, and per-mode criticalities come from the
	 * rows of criticalityArrays.
	 */
	public static Vector<MTask> generateRandomMTaskSet(int minPeriod, int maxPeriod, double minOverC, 
			double maxOverC, int numTasks, int utilization, Vector<Mode> modes,
			int[][] criticalityArrays) {
		Vector<MTask> tset = new Vector<MTask>();
		//make a static set of n number of different task periods
		int nTaskTypes = 5;
		Random rand = new Random();
		// nextInt excludes its bound, so the base period lies in [minPeriod, maxPeriod). maxPeriod
		// must exceed minPeriod, or nextInt throws IllegalArgumentException.
		long basePeriod = minPeriod + rand.nextInt(maxPeriod - minPeriod);
		long[] periodTypes = new long[nTaskTypes];
		// Each period type is the previous one times 1 or 2, starting from the base. For example,
		// base 300 with draws 1, 0, 1, 1, 0 gives 600, 600, 1200, 2400, 2400, so each type divides
		// every later one.
		for (int i = 0; i < periodTypes.length; i++) {
			int power = rand.nextInt(2);
			long period = (long)Math.pow(2,power) * basePeriod;
			basePeriod = period;
			periodTypes[i]= period;
		}

		//now we have n task period types
		//generate a random set of tasks that can be equally distributed amongst the period types
		double currUtilization = 0;
		MTask task;
		int critArrayLen = criticalityArrays.length;
		for (int i = 0; i < numTasks; i++) {
			// Tasks cycle through the period types: task i uses type i mod 5.
			long period = periodTypes[i%periodTypes.length];
			// overC is uniform in [minOverC, maxOverC), and the overloaded execution time Co =
			// overC × period is truncated to a whole number.
			double overC = minOverC + (rand.nextDouble() * (maxOverC-minOverC));
			long Co = (long)(overC * period);
			// The normal execution time is a random fraction of Co but never below 5% of the
			// period. For period 400 and overC 0.2, Co is 80 and the floor is 20; a draw of 0.1
			// gives Cc = 8, so C becomes 20.
			long C = (long)(0.05 * period);
			long Cc = (long)(rand.nextDouble() * Co);
			C = Cc < C ? C : Cc;
			//now assign crit vectors using task types
			HashMap<Mode, Long> modeToCriticalities = new HashMap<Mode, Long>();
			int j = 0;
			for (Mode m: modes) {
				// Task i takes row i mod criticalityArrays.length and reads column j for the j-th
				// mode, so each row needs at least modes.size() entries.
				modeToCriticalities.put(m, (long)criticalityArrays[i%critArrayLen][j++]);
			}
			//make sure the task packings with utilization lesser than utilization param
			task = new MTask("t1", period, Co, C, modeToCriticalities, 0, modes.size());
			currUtilization += task.getOverloadedUtilization();
			// The task that would push the running total past utilization is not added, and
			// generation stops there, so the result can hold fewer than numTasks tasks.
			if ( currUtilization > utilization )
				return (tset);
			tset.add(task);
		}
		return(tset);
	}

	/**
	 * Hand-built two-mode example: three tasks whose criticalities differ between a street mode
	 * and a highway mode are packed with copVectorPack onto at most one processor. It then prints
	 * zero-slack instants per mode and for the street-to-highway transition.
	 */
	public static void runFixedExperiment() {
		Vector<MTask> tset = new Vector<MTask>();
		Mode modeStreet = new Mode();
		Mode modeHighway = new Mode();

		long period = 16;
		long C = 6;
		long Co = 9;
		HashMap<Mode, Long> modeToCriticalities = new HashMap<Mode, Long>();
		modeToCriticalities.put(modeStreet, (long)2);
		modeToCriticalities.put(modeHighway, (long)0);
		// The constructor arguments are name, period, overloaded execution time, normal execution
		// time, per-mode criticalities, priority and mode count, in the same order as the other
		// constructor calls here.
		MTask taskSuspension = new MTask("Suspension", period, Co, C, modeToCriticalities, 0, 2);
		tset.add(taskSuspension);

		modeToCriticalities = new HashMap<Mode, Long>();
		modeToCriticalities.put(modeStreet, (long)0);
		modeToCriticalities.put(modeHighway, (long)2);
		period = 4;
		C = 2;
		Co = 2;
		MTask taskPedestrian = new MTask("Pedestrian", period, Co, C, modeToCriticalities, 2, 2);
		tset.add(taskPedestrian);

		// Cruise gets a criticality only in the highway mode and a mode count of 1.
		modeToCriticalities = new HashMap<Mode, Long>();
		modeToCriticalities.put(modeHighway, (long)1);
		period = 8;
		C = 1;
		Co = 2;
		MTask taskCruise = new MTask("Cruise", period, Co, C, modeToCriticalities, 1, 1);
		tset.add(taskCruise);

		Vector<Mode> modes = new Vector<Mode>();
		modes.add(modeStreet);
		modes.add(modeHighway);

		Vector<ModeTransition> transitions = new Vector<ModeTransition>();
		ModeTransition transition = new ModeTransition(modeStreet, modeHighway);
		transitions.add(transition);

		MPacker packer = new MPacker(modes,transitions,tset);
		packer.copVectorPack(1);
		
		//ZS Analysis
		System.out.println("Suspension ZS(" + taskSuspension.getModalFacade(modeStreet).ZeroSlackInstant +")");
		System.out.println("Pedestrian ZS(" + taskPedestrian.getModalFacade(modeStreet).ZeroSlackInstant +")");
		
		//transitional analysis
		TransitionZSRMScheduler tscheduler = new TransitionZSRMScheduler();
		// A separate TransitionZSRMScheduler holding all three tasks computes the transitional
		// zero-slack instants printed below.
		tscheduler.addTask(taskSuspension);
		tscheduler.addTask(taskPedestrian);
		tscheduler.addTask(taskCruise);
		tscheduler.TransitionCompressSchedule(transition.getSourceMode(),
				transition.getTargetMode());
		
		
		System.out.println("Suspension ZS(" + taskSuspension.getModalFacade(modeHighway).ZeroSlackInstant +")" +
				" Transitional ZS(" + taskSuspension.transZeroSlackInstant + ")");
		System.out.println("Pedestrian ZS(" + taskPedestrian.getModalFacade(modeHighway).ZeroSlackInstant +")" + 
				" Transitional ZS(" + taskPedestrian.transZeroSlackInstant + ")");
		// For Cruise, this prints the task's own ZeroSlackInstant field rather than a modal
		// facade's.
		System.out.println("Cruise ZS(" + taskCruise.ZeroSlackInstant +")");
	}
	
	/**
	 * Builds 72 tasks from three task types, packs them with copVectorPack under a cap of 100, and
	 * prints processor count, resilience and each processor's transitional ductility loss. In each
	 * 3x3 criticality block, row k gives task type k's criticalities in m1, m2 and m3;
	 * generateTaskSet splits the 72 tasks into 25, 24 and 23 of the three types.
	 */
	public static void runExperiment() {
		//criticalities are going to take permutations of crit1, crit2, crit3	
		int[][][] criticalityArrays = new int[][][] {
				{
					{2,1,0},
					{0,1,2},
					{2,0,1},
				}
		};


		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Mode m3 = new Mode();

		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);
		modes.add(m3);

		Vector<ModeTransition> transitions = new Vector<ModeTransition>();
		transitions.add(new ModeTransition(m1, m2));
		transitions.add(new ModeTransition(m2, m3));
		transitions.add(new ModeTransition(m3, m1));

		int numExperiments = 1;

		for (int j = 0; j < numExperiments; j++) {
			for (int i = 0; i < criticalityArrays.length; i++) {
				//permuting task types
				MTask[] taskTypes = new MTask[3];
				long crit00 = criticalityArrays[i][0][0];
				long crit01 = criticalityArrays[i][0][1];
				long crit02 = criticalityArrays[i][0][2];
				long crit10 = criticalityArrays[i][1][0];
				long crit11 = criticalityArrays[i][1][1];
				long crit12 = criticalityArrays[i][1][2];
				long crit20 = criticalityArrays[i][2][0];
				long crit21 = criticalityArrays[i][2][1];
				long crit22 = criticalityArrays[i][2][2];

				// Double-brace initialization creates an anonymous HashMap subclass whose
				// initializer fills the map. It captures m1–m3 and the crit locals, which must be
				// effectively final, so the criticalities are first copied into fresh locals
				// inside the loop.
				taskTypes[0] = new MTask("t1",1000,200,50, new HashMap<Mode,Long>() {{
					put(m1, crit00);
					put(m2, crit01);
					put(m3, crit02);
				}}, 0, 3);

				taskTypes[1] = new MTask("t2",2000,400,100, new HashMap<Mode,Long>() {{
					put(m1, crit10);
					put(m2, crit11);
					put(m3, crit12);
				}}, 0, 3);

				taskTypes[2] = new MTask("t3",4000,800,200, new HashMap<Mode,Long>() {{
					put(m1, crit20);
					put(m2, crit21);
					put(m3, crit22);
				}}, 0, 3);


				//generate the task set using the permuted types
				Vector<MTask> tset = generateTaskSet(taskTypes, 72);

				//pack the tasks
				MPacker packer = new MPacker(modes,transitions,tset);
				packer.copVectorPack(100);

				System.out.println("Packing [{" + 
						crit00 + "," + crit01 + "," + crit02 + "},{" +
						crit10 + "," + crit11 + "," + crit12 + "},{" +
						crit20 + "," + crit21 + "," + crit22 + "}]");

				//analyze the packing
					System.out.println("Num Procs: " + packer.getProcessors().size());
					System.out.println("Resilience: " + packer.getCriticalityResilience(3));
				// Counts modal facades per criticality over all tasks and modes, so a task is
				// counted once in each mode where it has a facade. Each criticality must be 0, 1
				// or 2 to fit this array.
				long[] tasksPerCrit = new long[3];
				for (MTask t: tset) { 
					for (Mode m: modes) {
						PTask p = t.getModalFacade(m);
						if (p != null)
							tasksPerCrit[(int) p.criticality]++;
					}
				}
				int pCnt = 0;
				for (Processor p: packer.getProcessors()){
					System.out.println("Proc[" + pCnt++ + "]");
					System.out.println("Transitional Ductility Loss: " + 
					getTransitionalDuctilityLossForProcessor(p, transitions, modes,
							tasksPerCrit));
				}
				System.out.println("---------------------------\n");	
			}
		}
	}

	
	/**
	 * Repeats runExperiment's packing 15 times under a processor cap that starts at 21 and drops
	 * by one per run, and prints the results of each run.
	 */
	public static void runReducingProcessorsExperiment() {
		//criticalities are going to take permutations of crit1, crit2, crit3	
		int[][][] criticalityArrays = new int[][][] {
				{
					{2,1,0},
					{0,1,2},
					{2,0,1},
				}
		};


		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Mode m3 = new Mode();

		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);
		modes.add(m3);

		Vector<ModeTransition> transitions = new Vector<ModeTransition>();
		transitions.add(new ModeTransition(m1, m2));
		transitions.add(new ModeTransition(m2, m3));
		transitions.add(new ModeTransition(m3, m1));

		int numExperiments = 15;
		int maxProcessors = 21;

		for (int j = 0; j < numExperiments; j++) {
			for (int i = 0; i < criticalityArrays.length; i++) {
				//permuting task types
				MTask[] taskTypes = new MTask[3];
				long crit00 = criticalityArrays[i][0][0];
				long crit01 = criticalityArrays[i][0][1];
				long crit02 = criticalityArrays[i][0][2];
				long crit10 = criticalityArrays[i][1][0];
				long crit11 = criticalityArrays[i][1][1];
				long crit12 = criticalityArrays[i][1][2];
				long crit20 = criticalityArrays[i][2][0];
				long crit21 = criticalityArrays[i][2][1];
				long crit22 = criticalityArrays[i][2][2];

				taskTypes[0] = new MTask("t1",1000,200,50, new HashMap<Mode,Long>() {{
					put(m1, crit00);
					put(m2, crit01);
					put(m3, crit02);
				}}, 0, 3);

				taskTypes[1] = new MTask("t2",2000,400,100, new HashMap<Mode,Long>() {{
					put(m1, crit10);
					put(m2, crit11);
					put(m3, crit12);
				}}, 0, 3);

				taskTypes[2] = new MTask("t3",4000,800,200, new HashMap<Mode,Long>() {{
					put(m1, crit20);
					put(m2, crit21);
					put(m3, crit22);
				}}, 0, 3);


				//generate the task set using the permuted types
				Vector<MTask> tset = generateTaskSet(taskTypes, 72);

				//pack the tasks
				MPacker packer = new MPacker(modes,transitions,tset);
				// The post-decrement passes the current cap and then lowers it, so with the single
				// criticality block the runs use caps 21, 20, …, 7.
				packer.copVectorPack(maxProcessors--);

				System.out.println("Packing [{" + 
						crit00 + "," + crit01 + "," + crit02 + "},{" +
						crit10 + "," + crit11 + "," + crit12 + "},{" +
						crit20 + "," + crit21 + "," + crit22 + "}]");

				long[] tasksPerCrit = new long[3];
				for (MTask t: tset) { 
					for (Mode m: modes) {
						PTask p = t.getModalFacade(m);
						if (p != null)
							tasksPerCrit[(int) p.criticality]++;
					}
				}

				//analyze the packing
				System.out.println("Num Procs: " + packer.getProcessors().size());
				System.out.println("Resilience: " + packer.getCriticalityResilience(3));
				System.out.println("---------------------------\n");	
				int pCnt = 0;
				for (Processor p: packer.getProcessors()){ 
					System.out.println("Proc[" + pCnt++ + "]");
					for (PTask t: p.getTaskSet()){
						System.out.println("Transitional Ductility: " + 
								getTransitionalDuctilityLossForProcessor(p, transitions,modes,
										tasksPerCrit));
					}
				}
			}
		}
	}
	
	/**
	 * Compares vectorPack with copVectorPack under shrinking processor caps. For each of 17 caps
	 * it packs fresh random task sets with both packers, adds up getCriticalityResilience(3) for
	 * each, and averages the sums over 100 repetitions.
	 */
	public static void runReducingProcessorsExperimentAverages() {
		//criticalities are going to take permutations of crit1, crit2, crit3	
		int[][][] criticalityArrays = new int[][][] {
				{
					{2,1,0},
					{0,1,2},
					{2,0,1},
				}
		};


		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Mode m3 = new Mode();

		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);
		modes.add(m3);

		Vector<ModeTransition> transitions = new Vector<ModeTransition>();
		transitions.add(new ModeTransition(m1, m2));
		transitions.add(new ModeTransition(m2, m3));
		transitions.add(new ModeTransition(m3, m1));

		int numExperiments = 100;
		int numReductions = 17;
		int maxProcessors = 21;
		int fixMaxProcessors = maxProcessors;

		double[] vpDuctility = new double[numReductions];
		double[] copDuctility = new double[numReductions];
		for (int i= 0; i < vpDuctility.length; i++) {
			vpDuctility[i] = 0.0;
			copDuctility[i] = 0.0;
		}
		for (int k = 0; k < numExperiments; k++) {
			// The cap resets at the start of each repetition. With one criticality block,
			// reduction j therefore always runs with cap 21 − j, which is what the printout
			// reports as fixMaxProcessors − i.
			maxProcessors = fixMaxProcessors;
			for (int j = 0; j < numReductions; j++) {
				// New random task sets are drawn for every cap, so different caps are not compared
				// on the same tasks.
				Vector<MTask>[] tasksets = new Vector[criticalityArrays.length];
				//permuting task types
				for (int i = 0; i < criticalityArrays.length; i++) {
					//generate the task set using the permuted types
					tasksets[i] = generateRandomMTaskSet(100, 1000, 0.10, 0.30, 200, 10, modes, 
							criticalityArrays[i]);
				}
				for (int i = 0; i < criticalityArrays.length; i++) {
					Vector<MTask> tset = tasksets[i];
					// The clones give the copVectorPack packer its own MTask objects, so both
					// packers start from the same task parameters without sharing task instances.
					Vector<MTask> tsetclone = new Vector<MTask>();
					for (MTask t: tset) 
						tsetclone.add(MTask.cloneTask(t));

					//pack the tasks
					MPacker vppacker = new MPacker(modes,transitions,tset);
					vppacker.vectorPack(maxProcessors);
					MPacker coppacker = new MPacker(modes,transitions,tsetclone);
					// The cap is lowered only after copVectorPack, so both packers at the same j
					// use the same cap.
					coppacker.copVectorPack(maxProcessors--);

					//run analysis
					vpDuctility[j] += vppacker.getCriticalityResilience(3);
					copDuctility[j] += coppacker.getCriticalityResilience(3);
				}
			}
		}
		// Dividing each per-cap sum by the repetition count turns it into an average.
		for (int i = 0; i < vpDuctility.length; i++) {
			vpDuctility[i] /= numExperiments;
			copDuctility[i] /= numExperiments;
			System.out.println("Paccking [{" + criticalityArrays[0][0][0] + 
					"," + criticalityArrays[0][0][1] + "," + criticalityArrays[0][0][2] + "},{" +
					criticalityArrays[0][1][0] + "," + criticalityArrays[0][1][1] + "," + 
					criticalityArrays[0][1][2] + "},{" +
					criticalityArrays[0][2][0] + "," + criticalityArrays[0][2][1] + "," + 
					criticalityArrays[0][2][2] + "}]");
			System.out.println("Number of processors: " + (fixMaxProcessors - i));
			System.out.println("Vector Packing Ductility " + vpDuctility[i]);
			System.out.println("COP Packing Ductility " + copDuctility[i]);
		}
	}

	
	/**
	 * For each of eight criticality blocks, packs one random task set with vectorPack under a cap
	 * of 100 and prints processor count, resilience and per-processor transitional ductility loss.
	 * generateRandomMTaskSet applies a block's rows cyclically per task (row i mod 3), not per
	 * task type.
	 */
	public static void runBaseExperiment() {
		//criticalities are going to take permutations of crit1, crit2, crit3	
		int[][][] criticalityArrays = new int[][][] {
				{
						{0,1,2},
						{0,1,2},
						{0,1,2}
				},
				{
							{0,1,2},
							{2,1,0},
							{0,2,1}
					},
				{
							{0,2,1},
							{0,2,1},
							{0,2,1}
					},
				{
							{1,0,2},
							{1,0,2},
							{1,0,2}
					},
				{
							{1,2,0},
							{1,2,0},
							{1,2,0}
					},
				{
							{2,0,1},
							{2,0,1},
							{2,0,1}
					},
				{
							{2,1,0},
							{2,1,0},
							{2,1,0}
					},
					{
							{2,1,0},
							{0,1,2},
							{2,0,1},
					},
					};


					Mode m1 = new Mode();
					Mode m2 = new Mode();
					Mode m3 = new Mode();

					Vector<Mode> modes = new Vector<Mode>();
					modes.add(m1);
					modes.add(m2);
					modes.add(m3);

					Vector<ModeTransition> transitions = new Vector<ModeTransition>();
					transitions.add(new ModeTransition(m1, m2));
					transitions.add(new ModeTransition(m2, m3));
					transitions.add(new ModeTransition(m3, m1));

					int numExperiments = 1;

					for (int j = 0; j < numExperiments; j++) {
						for (int i = 0; i < criticalityArrays.length; i++) {
							//permuting task types
							MTask[] taskTypes = new MTask[3];
							long crit00 = criticalityArrays[i][0][0];
							long crit01 = criticalityArrays[i][0][1];
							long crit02 = criticalityArrays[i][0][2];
							long crit10 = criticalityArrays[i][1][0];
							long crit11 = criticalityArrays[i][1][1];
							long crit12 = criticalityArrays[i][1][2];
							long crit20 = criticalityArrays[i][2][0];
							long crit21 = criticalityArrays[i][2][1];
							long crit22 = criticalityArrays[i][2][2];

							//generate a random task set using the criticality permutation
							Vector<MTask> tset = generateRandomMTaskSet(100, 1000, 0.10, 0.30, 200, 10, modes, 
									criticalityArrays[i]);

							//pack the tasks
							MPacker packer = new MPacker(modes,transitions,tset);
							packer.vectorPack(100);

							System.out.println("Packing [{" + 
									crit00 + "," + crit01 + "," + crit02 + "},{" +
									crit10 + "," + crit11 + "," + crit12 + "},{" +
									crit20 + "," + crit21 + "," + crit22 + "}]");

							//analyze the packing
							System.out.println("Num Procs: " + packer.getProcessors().size());
							System.out.println("Resilience: " + packer.getCriticalityResilience(3));
							long[] tasksPerCrit = new long[3];
							for (MTask t: tset) { 
								for (Mode m: modes) {
									PTask p = t.getModalFacade(m);
									if (p != null)
										tasksPerCrit[(int) p.criticality]++;
								}
							}
							int pCnt = 0;
							for (Processor p: packer.getProcessors()){
								System.out.println("Proc[" + pCnt++ + "]");
								System.out.println("Transitional Ductility: " + 
										getTransitionalDuctilityLossForProcessor(p, transitions, modes,
												tasksPerCrit));
							}
							System.out.println("---------------------------\n");	
						}
					}
	}
	
	/**
	 * Averages, per criticality block, how many processors vectorPack and copVectorPack use for
	 * the same random task sets, over 100 repetitions with a cap of 100.
	 */
	public static void runComparativeExperiment() {
		//criticalities are going to take permutations of crit1, crit2, crit3	
		int[][][] criticalityArrays = new int[][][] {
				{
						{0,1,2},
						{0,1,2},
						{0,1,2}
				},
				{
							{0,1,2},
							{2,1,0},
							{0,2,1}
					},
				{
							{0,2,1},
							{0,2,1},
							{0,2,1}
					},
				{
							{1,0,2},
							{1,0,2},
							{1,0,2}
					},
				{
							{1,2,0},
							{1,2,0},
							{1,2,0}
					},
				{
							{2,0,1},
							{2,0,1},
							{2,0,1}
					},
				{
							{2,1,0},
							{2,1,0},
							{2,1,0}
					},
					{
							{2,1,0},
							{0,1,2},
							{2,0,1},
					},
					};


					Mode m1 = new Mode();
					Mode m2 = new Mode();
					Mode m3 = new Mode();

					Vector<Mode> modes = new Vector<Mode>();
					modes.add(m1);
					modes.add(m2);
					modes.add(m3);

					Vector<ModeTransition> transitions = new Vector<ModeTransition>();
					transitions.add(new ModeTransition(m1, m2));
					transitions.add(new ModeTransition(m2, m3));
					transitions.add(new ModeTransition(m3, m1));
					int[] vpnumProcs = new int[criticalityArrays.length];
					int[] copnumProcs = new int[criticalityArrays.length];
					for (int i = 0 ; i < criticalityArrays.length; i++){
						vpnumProcs[i] = 0;
						copnumProcs[i] = 0;
					}
					int numExperiments = 100;

					for (int j = 0; j < numExperiments; j++) {
						Vector<MTask>[] tasksets = new Vector[criticalityArrays.length];
						for (int i = 0; i < criticalityArrays.length; i++) {
							tasksets[i] = generateRandomMTaskSet(100, 1000, 0.10, 0.30, 200, 
									10, modes, criticalityArrays[i]);
						}
					
						for (int i = 0; i < criticalityArrays.length; i++) {
							Vector<MTask> tset = tasksets[i];
							Vector<MTask> tsetclone = new Vector<MTask>();
							// Clones give the second packer separate task objects with the same
							// parameters.
							for (MTask t: tset) tsetclone.add(MTask.cloneTask(t));

							//pack the tasks
							MPacker packer = new MPacker(modes,transitions,tset);
							packer.vectorPack(100);
							vpnumProcs[i] += packer.getProcessors().size();
							MPacker copPacker = new MPacker (modes, transitions, tsetclone);
							copPacker.copVectorPack(100);
							copnumProcs[i] += copPacker.getProcessors().size();
						}
					}
					for (int i = 0 ; i < vpnumProcs.length; i++){
						// Integer division truncates the average: a total of 1250 processors over
						// 100 runs prints 12.
						vpnumProcs[i]/=numExperiments;
						copnumProcs[i]/=numExperiments;
						System.out.println("Packing [{" + 
							criticalityArrays[i][0][0] + "," + criticalityArrays[i][0][1] + "," + 
						criticalityArrays[i][0][2] + "},{" +
							criticalityArrays[i][1][0] + "," + criticalityArrays[i][1][1] + "," + 
						criticalityArrays[i][1][2] + "},{" +
							criticalityArrays[i][2][0] + "," + criticalityArrays[i][2][1] + "," + 
						criticalityArrays[i][2][2] + "}]");
					System.out.println("Vector Packing: Num Procs: "+vpnumProcs[i]);
					System.out.println("mCOP Packing: Num Procs: "+copnumProcs[i]);
					}
	}

	
	/**
	 * Averages, over all transitions, the proportional transitional ductility loss that
	 * TransitionZSRMScheduler reports for the tasks on processor p.
	 */
	public static double getTransitionalDuctilityLossForProcessor ( Processor p, Vector<ModeTransition> 
		transitions, Vector<Mode> modes, long[] tasksPerCriticality ) {
		double ret = 0;
		int numCriticalities = tasksPerCriticality.length;
		// The weights grow as powers of numCriticalities + 1: with three criticalities they are 1,
		// 4 and 16 for criticalities 0, 1 and 2.
		double ductFactorPerCriticality[] = new double[numCriticalities];
		for (int i = 0; i < ductFactorPerCriticality.length; i++) {
			ductFactorPerCriticality[i] = Math.pow(numCriticalities + 1,i);
		}

		TransitionZSRMScheduler tscheduler = new TransitionZSRMScheduler();
		// The cast requires MTask tasks. One scheduler holds the processor's tasks and is
		// rescheduled for each transition in turn.
		for (PTask t : p.getTaskSet()) tscheduler.addTask((MTask) t);
		for (ModeTransition tran: transitions) {
			//perform the transitional scheduling for the transition
			tscheduler.TransitionCompressSchedule(tran.getSourceMode(), tran.getTargetMode());
			//now get the ductility metric
			ret += tscheduler.getProportionalTransitionalDuctilityLoss
			(tran.getSourceMode(),tran.getTargetMode(), 3, tasksPerCriticality,
					transitions.size(),ductFactorPerCriticality);
		}
		// An empty transition list gives 0.0 / 0, which is NaN.
		return(ret/transitions.size());
	}


	/**
	 * Packs four copies of each of four fixed task patterns (16 tasks over three modes) with
	 * copVectorPack, then prints each processor's task names and transitional ductility loss, and
	 * the overall resilience. Task names repeat across copies, so a printed name does not identify
	 * a single task.
	 */
	public static void testCannonicalExample() {
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Mode m3 = new Mode();

		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);
		modes.add(m3);

		Vector<ModeTransition> transitions = new Vector<ModeTransition>();
		transitions.add(new ModeTransition(m1, m2));
		transitions.add(new ModeTransition(m2, m3));
		transitions.add(new ModeTransition(m3, m1));

		MTask t1 = new MTask("ts",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)0);
			put(m3, (long)0);
		}}, 0, 3);
		MTask t2 = new MTask("tb",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)0);
			put(m3, (long)2);
		}}, 0, 3);
		MTask t3 = new MTask("tt",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t4 = new MTask("ta",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t5 = new MTask("ts",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)0);
			put(m3, (long)0);
		}}, 0, 3);
		MTask t6 = new MTask("tb",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)0);
			put(m3, (long)2);
		}}, 0, 3);
		MTask t7 = new MTask("tt",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t8 = new MTask("ta",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t9 = new MTask("ts",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)0);
			put(m3, (long)0);
		}}, 0, 3);
		MTask t10 = new MTask("tb",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)0);
			put(m3, (long)2);
		}}, 0, 3);
		MTask t11= new MTask("tt",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t12 = new MTask("ta",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t13 = new MTask("ts",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)0);
			put(m3, (long)0);
		}}, 0, 3);
		MTask t14 = new MTask("tb",400,100,50, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)0);
			put(m3, (long)2);
		}}, 0, 3);
		MTask t15 = new MTask("tt",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)0);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		MTask t16 = new MTask("ta",800,250,100, new HashMap<Mode,Long>() {{
			put(m1, (long)2);
			put(m2, (long)2);
			put(m3, (long)1);
		}}, 1, 3);
		Vector<MTask> taskset = new Vector<MTask>();
		taskset.add(t1);
		taskset.add(t2);
		taskset.add(t3);
		taskset.add(t4);
		taskset.add(t5);
		taskset.add(t6);
		taskset.add(t7);
		taskset.add(t8);
		taskset.add(t9);
		taskset.add(t10);
		taskset.add(t11);
		taskset.add(t12);
		taskset.add(t13);
		taskset.add(t14);
		taskset.add(t15);
		taskset.add(t16);

		MPacker packer = new MPacker(modes,transitions,taskset);
		packer.copVectorPack(100);
		long[] tasksPerCrit = new long[3];
		for (MTask t: taskset) { 
			for (Mode m: modes) {
				PTask p = t.getModalFacade(m);
				if (p != null)
					tasksPerCrit[(int) p.criticality]++;
			}
		}
		int pCnt = 0;
		for (Processor p: packer.getProcessors()){
			System.out.println("Proc[" + pCnt++ + "]");
					for (PTask t: p.getTaskSet())
						System.out.println("\t Task[" + t.name + "]");
			System.out.println("Transitional Ductility: " + 
					getTransitionalDuctilityLossForProcessor(p, transitions, modes,
							tasksPerCrit));
		}
		System.out.println("Resilience: " + packer.getCriticalityResilience(3));
	}
	
	/**
	 * Generates up to 10 random tasks for three modes under a utilization limit of 10, then prints
	 * each task's per-mode facade parameters and the summed overloaded utilization.
	 */
	public static void testRandomTaskGeneration() {
		Vector<Mode> modes = new Vector<Mode>();
		modes.add(new Mode());
		modes.add(new Mode());
		modes.add(new Mode());
		
		// The two rows are used alternately (row i mod 2); both give criticalities 1, 2 and 3 for
		// the three modes.
		int[][] criticalityArrays = new int[][] {
				{1,2,3},{1,2,3}
		};
		Vector<MTask> tasks = MPacker.
			generateRandomMTaskSet(100, 1000, 0.10, 0.30, 10, 10, modes, criticalityArrays);
		double utilization = 0;
		for (MTask t1: tasks) {
			System.out.println("Task[" + t1.getUniqueID() + "]:");
			for (Mode m: modes) {
				PTask t = t1.getModalFacade(m);
				System.out.println("\t Mode facade: T(" + t.getPeriod() + "), Co(" + t.getOverloadedC() + "), C(" + t.getNormalC() + "), Crit(" + t.criticality +")" );
			}
			utilization += t1.getOverloadedUtilization();
		}
		System.out.println("Utilization: " + utilization);
	}
	
	/**
	 * Runs only runExperiment; the other static experiments and tests are not called from here.
	 */
	public static void main(String[] args) {
		runExperiment();
	}

}
