package edu.cmu.sei.mCOP;

import edu.cmu.sei.ZeroSlackBinPacker.PTask;
import edu.cmu.sei.ZeroSlackRM.CriticalZoneTaskIterable;
import edu.cmu.sei.ZeroSlackRM.CriticalityComparator;
import edu.cmu.sei.ZeroSlackRM.DualExecutionZone;
import edu.cmu.sei.ZeroSlackRM.PriorityComparator;
import edu.cmu.sei.ZeroSlackRM.RMZoneTaskIterable;
import edu.cmu.sei.ZeroSlackRM.SlackRegion;
import edu.cmu.sei.ZeroSlackRM.Task;
import edu.cmu.sei.ZeroSlackRM.ZSRMScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class extends ZSRMScheduler, adding means to handle transitions between
 * operating modes in mixed-criticality environments.
 * Transition strategies (e.g. transition compression) are implemented here.
 * Metrics for evaluation of the effectiveness of the strategies (transition ductility,
 * criticality violations) are also provided here.
 */
public class TransitionZSRMScheduler extends ZSRMScheduler {
	
	long maxCriticality;
	TreeSet<MTask> mTasksByCriticality;
	TreeSet<MTask> mTasksByPriority;
	// table: mode -> taskset
	HashMap<Mode,TreeSet<Task>> modalTasksetByPriority;
	
	public TransitionZSRMScheduler(){
		super();
		mTasksByCriticality = new TreeSet<MTask>(new CriticalityComparator());
		mTasksByPriority = new TreeSet<MTask>(new PriorityComparator());
		modalTasksetByPriority = new HashMap<Mode, TreeSet<Task>>();
	}
	
	/**
	 * Each task goes into both ordered sets. A task that a comparator ranks equal to one already
	 * held is left out of that set, because TreeSet treats such elements as one.
	 */
	public void addTask(MTask t){
		mTasksByCriticality.add(t);
		mTasksByPriority.add(t);
		for (long c : t.getModeCriticalities().values()) maxCriticality = Math.max(maxCriticality, c);
	}
	
	public void addAllTasks(Collection<MTask> tasks){
		for (MTask t : tasks){
			addTask(t);
		}
	}
	public TreeSet<Task> getModeTasksByPriority(Mode m){
		// The set for a mode is built once, from the tasks present at the first call. Tasks added
		// later never appear in it.
		TreeSet<Task> taskset = (modalTasksetByPriority.get(m));
		if (taskset == null){
			taskset = new TreeSet<Task>(new PriorityComparator());
			modalTasksetByPriority.put(m, taskset);
			for (MTask tsk: mTasksByPriority){
				Task mFacade = tsk.modalFacade.get(m);
				if (mFacade != null){
					taskset.add(mFacade);
				}
			}
			return taskset;
		}
		else{
			return taskset;
		}
		
	}
	
	/**
	 * Returns the task persistent to both operating modes s and t, sorted
	 * by criticality.
	 * @param s Source mode
	 * @param t Target mode
	 * @return Tasks persistent to s and t, sorted by criticality.
	 */
	public TreeSet<MTask> getPersistentTasksByCriticality(Mode s, Mode t){
		TreeSet<MTask> persistentTasksByCriticality = new TreeSet<MTask>(new CriticalityComparator());
		// A task is persistent only if it has a facade in both modes. Order and duplicates follow
		// CriticalityComparator.
		for (MTask tsk: mTasksByPriority){
			if (tsk.modalFacade.get(s) != null && tsk.modalFacade.get(t) != null){
				persistentTasksByCriticality.add(tsk);
			}
		}
		return persistentTasksByCriticality;
	}
	/**
	 *  Returns the virtual slack available following the supplied point in time. 
	 *  Leading slack before that point in time is by definition unavailable and is therefore
	 *  ignored.
	 */
	public long getTrailingSlackFromInstant(long instant, Vector<SlackRegion> slackVector){
		// Sums the slack of every region still open after instant. An empty vector yields 0, and a
		// region ending exactly at instant contributes nothing.
		long slack = 0;
		Iterator<SlackRegion> regionIterator = slackVector.iterator();
		SlackRegion r= null;
		if (regionIterator.hasNext()){
			r = regionIterator.next();
			// Skips regions whose slack ends before instant. The regions are taken to be in time
			// order, so the first one reaching past instant ends the skip. If none does, the last
			// region is kept and then rejected by the test below.
			while (r.getTimeInstant()+ r.getSlack() < instant){
				if ( regionIterator.hasNext()){
					r = regionIterator.next();
				}
				else{
					break;
				}
			}
			// one slack region with t + slack(t) > instant is on hand
			// calculate how much slack is available in the present region
			if (r.getTimeInstant()+ r.getSlack() > instant){
				// Only the part of a straddling region after instant counts. For example, a region
				// at 10 with slack 6 and instant 13 gives 6 - (13 - 10) = 3. A region starting
				// after instant counts whole.
				if (r.getTimeInstant() <= instant){
					slack += r.getSlack()- (instant - r.getTimeInstant());
				}
				else{
					slack += r.getSlack();
				}
			}
			// All regions after the first usable one are counted whole, because they start later.
			while (regionIterator.hasNext()){
				r = regionIterator.next();
				slack += r.getSlack();
			}
		}
		return slack;
	}
	
	public Vector<SlackRegion> buildHybridSlackVector(Vector<SlackRegion> leadingRegion, 
		Vector<SlackRegion> trailingRegion, long switchingPoint)
	{
		Vector<SlackRegion> hybridVector = new Vector<SlackRegion>();
		long endPrevSlack =0;

		// include all time regions below switching point in leading region
		for (SlackRegion r: leadingRegion){
			// A leading region ending at or before the switching point is kept whole. Leading
			// regions starting at or after it are dropped.
			if (r.getTimeInstant()+r.getSlack()<= switchingPoint){
				hybridVector.add(r);
				endPrevSlack = r.getTimeInstant() + r.getSlack();
			}
			else if(r.getTimeInstant() < switchingPoint){
				// A leading region straddling the switching point is cut to end at it. For example,
				// region 8 with slack 5 and switching point 10 gives region 8 with slack 2.
				SlackRegion r1 = new SlackRegion(r.getTimeInstant(), switchingPoint - r.getTimeInstant());
				hybridVector.add(r1);
				endPrevSlack = r1.getTimeInstant() + r1.getSlack();
			}
		}
		// include the trailing regions whose slack extends past the switching point;
		// a region straddling the switching point is cut to start at it
		for (SlackRegion r: trailingRegion){
			if (r.getTimeInstant() + r.getSlack() > switchingPoint){
				if (r.getTimeInstant() >= switchingPoint){
					hybridVector.add(r);
				}
				else{ // this case is only that for the first region
					// Only its part after the switching point is kept.
					SlackRegion r1 = new SlackRegion(switchingPoint, r.getSlack()- (switchingPoint - r.getTimeInstant()));
					hybridVector.add(r1);
				}
			}
		}
		return hybridVector;
	}
	
	/**
	 * @return Switching instant, i.e. the time instant that maximizes MCRI, providing the minimum earliest possible
	 * WCET completion time of a task, assuming pessimistic transition behavior.
	 */
	public long getMaximizingMCRI(Task taski, Mode s, Mode t){
		// taski must be an MTask with facades in both s and t, or the casts and slack calculations
		// fail.
		long maxMrci = 0;
		// The sentinel starts after every real region and carries no slack. Once one vector runs
		// out, the merge keeps taking events from the other.
		SlackRegion infRegion = new SlackRegion(Long.MAX_VALUE, 0);
		Task t_s = ((MTask)taski).getModalFacade(s);
		Task t_t = ((MTask)taski).getModalFacade(t);
		// slack regions corresponding to task t in s (leading), task t in t (trailing)
		Vector<SlackRegion> srcRMSlackRegion = calculateSlackVector(t_s, 
				new RMZonePlusHigherCriticalIterable(getModeTasksByPriority(s), t_s));
		Vector<SlackRegion> tgtRMSlackRegion = calculateSlackVector(t_t, 
				new RMZonePlusHigherCriticalIterable(getModeTasksByPriority(t), t_t));
		// max mode change response instant
		long currentInstant = 0;
		Iterator<SlackRegion> srcRegionIterator = srcRMSlackRegion.iterator();
		Iterator<SlackRegion> tgtRegionIterator = tgtRMSlackRegion.iterator();
		// If either slack vector is empty, no candidate exists and 0 is returned.
		if (srcRegionIterator.hasNext() && tgtRegionIterator.hasNext()){
			SlackRegion srcRegion = srcRegionIterator.next();
			SlackRegion tgtRegion = tgtRegionIterator.next();
			ArrayList<Long> slackStartingPoints = new ArrayList<Long>();
			//progres to the next event in timeline (mode change response slack region)
			// while still in period of the ith task
			while (currentInstant < taski.getPeriod()){
				// current event is in leading vector
				if (srcRegion.getTimeInstant()< tgtRegion.getTimeInstant()){
					currentInstant = srcRegion.getTimeInstant();
					slackStartingPoints.add(srcRegion.getTimeInstant());
					if (srcRegionIterator.hasNext()){
						srcRegion = srcRegionIterator.next();
					}
					else{
						srcRegion= infRegion;
					}
				}
				else{ // event is in trailing vector
					currentInstant = tgtRegion.getTimeInstant();
					slackStartingPoints.add(tgtRegion.getTimeInstant());
					if (tgtRegionIterator.hasNext()){
						tgtRegion = tgtRegionIterator.next();
					}
					else{
						tgtRegion= infRegion;
					}
				}
			}
			// The period itself is always a candidate.
			slackStartingPoints.add(taski.getPeriod());
			// find MCRI by calculating available task slack for all slack starting points
			long minSlack = Long.MAX_VALUE; 
			long minPoint =0;
			for (long p : slackStartingPoints){
				// p is potential switching point
				long slack = (getAvailableSlackUpToInstant(p, srcRMSlackRegion) 
						+ getTrailingSlackFromInstant(p, tgtRMSlackRegion));
				// Keeps the candidate with the least combined slack, which is the pessimistic
				// switch. Strict < keeps the earliest candidate on ties.
				if( slack < minSlack){
					minSlack = slack;
					minPoint = p;
				}
			}
			maxMrci = minPoint;
		}
		else{
			// this should never be empty
			return 0 ;
		}
		
		return maxMrci;
	}
	
	public void TransitionCompressSchedule(Mode s, Mode t){
		TreeSet<MTask> persistentTasksByCriticality = getPersistentTasksByCriticality(s,t);
		boolean sameZsInstants = false; // zero slack instants
		// Arrays are indexed by the position of each task in criticality order, which must match
		// the order of iteration below.
		long[] prevZsInstant = new long[persistentTasksByCriticality.size()] ;
		long[] currZsInstant = new long[persistentTasksByCriticality.size()] ;
		
		for (int i = 0; i < prevZsInstant.length; i++){
			prevZsInstant[i] =0;
			currZsInstant[i] =0;
		}
		// first schedulabilty be checked for tasks in m2
		for (MTask task: persistentTasksByCriticality){
			this.executionZones.put(task.getModalFacade(t), new DualExecutionZone());
		}
		// Repeats whole passes until one reproduces every zero slack instant of the previous pass.
		// Each pass writes ZeroSlackInstant back onto the tasks. If the instants never settle, the
		// loop does not end. With no persistent tasks, one pass ends it.
		while (true){
			// Calculate transitional slack vector
			for (int i = 0; i < prevZsInstant.length; i++){
				prevZsInstant[i] = currZsInstant[i];
			}
			// for the following, it's assumed that persistentTasksByCriticality is sorted by critticaliy
			int index = 0;
			for (MTask task: persistentTasksByCriticality){
				Task tModeFacade = task.getModalFacade(t);
				Task sModeFacade = task.getModalFacade(s);
				// create transition task. Generate persistent tasks by criticality scaling
				// tasks, setting WCEXC to CHI. 
				TreeSet<Task> ttmp = getModeTasksByPriority(t);
				TreeSet<Task> stmp = getModeTasksByPriority(s);
				// The task set holds the target-mode tasks plus a clone of every other source-mode
				// task, given this task's target-mode period. The clones must be PTask instances.
				TreeSet<Task> ttasks = new TreeSet<Task>(new PriorityComparator());
				ttasks.addAll(ttmp);
				for (Task tsk : stmp){
					if (!tsk.equals(sModeFacade)){
						PTask pt = (PTask)tsk;
						Task clone = new PTask(pt.name, tModeFacade.getPeriod(),
								pt.getOverloadedC(),pt.getNormalC(),
								pt.criticality,pt.RmPriority);
						ttasks.add(clone);				
					}
				}
				long switchingPoint = getMaximizingMCRI(task, s, t);
				// print t and transition t.
				if (switchingPoint != 0){
					for (MTask t1 : persistentTasksByCriticality){
						PTask pts1  = t1.getModalFacade(s);
						PTask ptt1  = t1.getModalFacade(t);
						System.out.println("t(s)[Cr(" + pts1.criticality + ")T(" + pts1.getPeriod() +")C(" +pts1.getNormalC()
								+ ")Co(" + pts1.getOverloadedC() + ")] | t(t)[Cr(" + ptt1.criticality + ")T(" + ptt1.getPeriod() 
								+ ")C(" + ptt1.getNormalC()+ ")Co(" + ptt1.getOverloadedC() +")]");
					}
				}
				System.out.println("Task(" + task.name + ") switchingPoint: " + switchingPoint);
				Vector<SlackRegion> srcRMSlackRegion = calculateSlackVector(sModeFacade, 
						new RMZonePlusHigherCriticalIterable(getModeTasksByPriority(s), sModeFacade)); // source mode slack vector
				Vector<SlackRegion> tgtRMSlackRegion = calculateSlackVector(tModeFacade, 
						new RMZonePlusHigherCriticalIterable(getModeTasksByPriority(t), tModeFacade));
				// The RM zone uses source-mode slack up to the switching point and target-mode
				// slack after it.
				Vector<SlackRegion> hybridSlackVector = buildHybridSlackVector(srcRMSlackRegion,tgtRMSlackRegion,switchingPoint);
				this.executionZones.get(tModeFacade).cSlackVector = calculateSlackVector(
						tModeFacade, new CriticalZoneTaskIterable(ttasks, tModeFacade));
				this.executionZones.get(tModeFacade).rmSlackVector =  hybridSlackVector; // trailing slack vector
				
				
				currZsInstant[index] = getZeroSlackInstant(tModeFacade,this.executionZones.get(tModeFacade).rmSlackVector,
						this.executionZones.get(tModeFacade).cSlackVector);
				task.ZeroSlackInstant = currZsInstant[index];
				
				index++;
				
			}
			sameZsInstants = true;
			// All entries of prev start at 0. So a first pass whose instants are all 0 ends the
			// loop at once.
			for (int i = 0; i < prevZsInstant.length; i++){
				sameZsInstants = sameZsInstants && (prevZsInstant[i] == currZsInstant[i]);
				if (!sameZsInstants){ 
					break;
				}
			}
			if (sameZsInstants){
				break;
			}
		}
		// now scheduling is fine
		int i =0 ;
		// Only the converged instants are published as transZeroSlackInstant.
		for (MTask task: persistentTasksByCriticality){
			task.transZeroSlackInstant = currZsInstant[i];
			i++;
		}		
	}
	
	public void LingueringTransitionCompressSchedule(Mode s, Mode t){
		TreeSet<MTask> persistentTasksByCriticality = getPersistentTasksByCriticality(s,t);
		boolean sameZsInstants = false; // zero slack instants
		long[] prevZsInstant = new long[persistentTasksByCriticality.size()] ;
		long[] currZsInstant = new long[persistentTasksByCriticality.size()] ;
		
		for (int i = 0; i < prevZsInstant.length; i++){
			prevZsInstant[i] =0;
			currZsInstant[i] =0;
		}
		// first schedulabilty be checked for tasks in m2
		for (MTask task: persistentTasksByCriticality){
			this.executionZones.put(task.getModalFacade(t), new DualExecutionZone());
		}
		while (true){
			// Calculate transitional slack vector
			for (int i = 0; i < prevZsInstant.length; i++){
				prevZsInstant[i] = currZsInstant[i];
			}
			// for the following, it's assumed that persistentTasksByCriticality is sorted by critticaliy
			int index = 0;
			for (MTask task: persistentTasksByCriticality){
				Task tModeFacade = task.getModalFacade(t);
				Task sModeFacade = task.getModalFacade(s);
				// create transition task. Generate persistent tasks by criticality scaling
				// tasks, setting WCEXC to CHI. 
				TreeSet<Task> ttmp = getModeTasksByPriority(t);
				TreeSet<Task> stmp = getModeTasksByPriority(s);
				TreeSet<Task> ttasks = new TreeSet<Task>(new PriorityComparator());
				ttasks.addAll(ttmp);
				// stasks is seeded from the target-mode set as well. It is then extended with
				// clones of the other source-mode tasks.
				TreeSet<Task> stasks = new TreeSet<Task>(new PriorityComparator());
				stasks.addAll(ttmp);
				for (Task tsk : stmp){
					if (!tsk.equals(sModeFacade)){
						PTask pt = (PTask)tsk;
						Task clone = new PTask(pt.name, tModeFacade.getPeriod(),
								pt.getOverloadedC(),pt.getNormalC(),
								pt.criticality,pt.RmPriority);
						stasks.add(clone);				
					}
				}

				// Here the critical zone uses the target-mode tasks alone, and the RM zone uses
				// stasks.
				this.executionZones.get(tModeFacade).cSlackVector = calculateSlackVector(
						tModeFacade, new CriticalZoneTaskIterable(getModeTasksByPriority(t), tModeFacade));
				this.executionZones.get(tModeFacade).rmSlackVector =  calculateSlackVector(tModeFacade, 
					new RMZoneTaskIterable(stasks, tModeFacade)); // source mode slack vector
				
				currZsInstant[index] = getZeroSlackInstant(tModeFacade,this.executionZones.get(tModeFacade).rmSlackVector,
						this.executionZones.get(tModeFacade).cSlackVector);
				task.ZeroSlackInstant = currZsInstant[index];
				
				index++;
				
			}
			sameZsInstants = true;
			for (int i = 0; i < prevZsInstant.length; i++){
				sameZsInstants = sameZsInstants && (prevZsInstant[i] == currZsInstant[i]);
				if (!sameZsInstants){ 
					break;
				}
			}
			if (sameZsInstants){
				break;
			}
		}
		// now scheduling is fine
		int i =0 ;
		// Converged instants go to lingeringTransZeroSlackInstant, leaving transZeroSlackInstant
		// untouched.
		for (MTask task: persistentTasksByCriticality){
			task.lingeringTransZeroSlackInstant= currZsInstant[i];
			i++;
		}		
	}

	
	/**
	 * 
	 * @param s Leading mode
	 * @param t trailing mode
	 * @param numCriticalities Number of criticalities
	 * @param numTasksPerCriticality Number of tasks per criticalities
	 * @param numTransitions Number of transient timelines
	 * @return Expected transition ductility (for a single transition).
	 */
	public double getTransitionalDuctility(Mode s, Mode t, long numCriticalities, long[] numTasksPerCriticality, long numTransitions){
		double duct = 0.0;
		TreeSet<MTask> persistentTasksByCriticality= getPersistentTasksByCriticality(s,t);
		// calculate transition ductility for a task in mode t
		
		for (MTask tsk: persistentTasksByCriticality){
			PTask ttask = tsk.getModalFacade(t);
			double tasksPerCrit;
			// A zero count is treated as one task, which avoids division by zero.
			if (numTasksPerCriticality[(int) ttask.criticality] == 0){
				tasksPerCrit = 1;
			}
			else{
				tasksPerCrit = numTasksPerCriticality[(int) ttask.criticality];
			}
			
			// This is the fraction of the period left after the transitional zero slack instant.
			// For example, period 40 and instant 30 give 0.25. With maxCriticality 2 and
			// criticality 1, the weight is 2^0 + 1 = 2, giving 0.125.
			double expDensity = (ttask.getPeriod()-tsk.transZeroSlackInstant)/(double)ttask.getPeriod();
			// weight each criticality by 1/(2^(maxCriticality * (criticality - 1)) + 1), averaged over its tasks
			duct += expDensity/ (Math.pow(2,(maxCriticality * (ttask.criticality - 1)))+1) / tasksPerCrit;
				
		}
		// Averages over criticalities and transitions. Zero for either gives infinity or NaN.
		return (duct/((double)numCriticalities * numTransitions));
	}
	
	/**
	 * @param ductFactorPerCriticality A table were ductFactorPerCriticality[i] indicates the ductility loss due to tardiness.
	 * Either [i] = 1 for every [i] or [i] = 1/(2^maxCriticality*(i-1)+1).
	 */
	public double getProportionalTransitionalDuctilityLoss(Mode s, Mode t, long numCriticalities, long[] numTasksPerCriticality,
			long numTransitions, double[] ductFactorPerCriticality){
		double duct = 0.0;
		TreeSet<MTask> persistentTasksByCriticality= getPersistentTasksByCriticality(s,t);
		// calculate transition ductility for a task in mode t
		// for each task that has overrun, its ductFactorPerCriticality[task's crit] is added to duct
		for (MTask tsk: persistentTasksByCriticality){
			PTask ttask = tsk.getModalFacade(t);
			PTask oldTask = tsk.getModalFacade(s);
			// Compares the source-mode zero slack instant with the transitional one.
			System.out.println("zs: " + oldTask.ZeroSlackInstant + " tzs: " + tsk.transZeroSlackInstant);
			// A later source-mode zero slack instant than the transitional one counts as
			// tardiness. The factor is indexed by the source-mode criticality.
			if (oldTask.ZeroSlackInstant > tsk.transZeroSlackInstant){
				duct += (1 * (ductFactorPerCriticality[(int) oldTask.criticality]));
			}
		}
		//calculate expectation
		return (duct/persistentTasksByCriticality.size());
	}
	
	/**
	 * @param ductFactorPerCriticality A table were ductFactorPerCriticality[i] indicates the ductility loss due to tardiness.
	 * Either [i] = 1 for every [i] or [i] = 1/(2^maxCriticality*(i-1)+1).
	 * @return Proportion of persistent tasks whose zero slack instant in mode t lies after their transitional one.
	 */
	public double getProportionOfCriticalityViolations(Mode s, Mode t, long numCriticalities, long[] numTasksPerCriticality,
			long numTransitions, double[] ductFactorPerCriticality){
		long critviol = 0;
		TreeSet<MTask> persistentTasksByCriticality= getPersistentTasksByCriticality(s,t);
		// calculate transition ductility for a task in mode t
		for (MTask tsk: persistentTasksByCriticality){
			PTask ttask = tsk.getModalFacade(t);
			// A violation is a target-mode zero slack instant later than the transitional one.
			// With no persistent tasks the result is NaN.
			if (ttask.ZeroSlackInstant > tsk.transZeroSlackInstant){
				critviol += 1;
			}
		}
		//calculate expectation
		return ((double)critviol/(double) persistentTasksByCriticality.size())  ;
	}
	
	public static void testTransitionalCompress(){
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);

		MTask t1 = new MTask("t1", 40, 1, 1, new HashMap<Mode, Long>() 
				{{ put(m1,(long)1); put(m2,(long)0);}}, 3, 2);
		MTask t2 = new MTask("t2", 10, 5, 1, new HashMap<Mode, Long>()
				{{ put(m1,(long)1); }}, 1, 2);
		MTask t3 = new MTask("t3", 30, 3, 1, new HashMap<Mode, Long>()
				{{ put(m2,(long)0); }}, 2, 2);
		TransitionZSRMScheduler tscheduler = new TransitionZSRMScheduler();
		tscheduler.addTask(t1);
		tscheduler.addTask(t2);
		tscheduler.addTask(t3);
		tscheduler.TransitionCompressSchedule(m1, m2);
		System.out.println("t1.transz: " + t1.transZeroSlackInstant);
		System.out.println("t2.transz: " + t2.transZeroSlackInstant);
		System.out.println("t3.transz: " + t3.transZeroSlackInstant);
	}
	
	public static void testHybridSlackVector(){
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);

		MTask t1 = new MTask("t1", 40, 1, 1, new HashMap<Mode, Long>() 
				{{ put(m1,(long)1); put(m2,(long)0);}}, 3, 2);
		MTask t2 = new MTask("t2", 10, 5, 1, new HashMap<Mode, Long>()
				{{ put(m1,(long)1); }}, 1, 2);
		MTask t3 = new MTask("t3", 30, 3, 1, new HashMap<Mode, Long>()
				{{ put(m2,(long)0); }}, 2, 2);
		TransitionZSRMScheduler tscheduler = new TransitionZSRMScheduler();
		tscheduler.addTask(t1);
		tscheduler.addTask(t2);
		tscheduler.addTask(t3);
		long switchingPoint = tscheduler.getMaximizingMCRI(t1, m1, m2);
		System.out.println(" max MCRI:" + switchingPoint);
		Vector<SlackRegion> srcRMSlackRegion = tscheduler.calculateSlackVector(t1.getModalFacade(m1), 
		new RMZonePlusHigherCriticalIterable(tscheduler.getModeTasksByPriority(m1), t1.getModalFacade(m1)));
		Vector<SlackRegion> tgtRMSlackRegion = tscheduler.calculateSlackVector(t1.getModalFacade(m2), 
		new RMZonePlusHigherCriticalIterable(tscheduler.getModeTasksByPriority(m2), t1.getModalFacade(m2)));
		Vector<SlackRegion> hybrid = tscheduler.buildHybridSlackVector(srcRMSlackRegion, tgtRMSlackRegion, switchingPoint);
		for (SlackRegion r : hybrid){
			System.out.println("time: "+ r.getTimeInstant() + " slack: " + r.getSlack());
		}
	}
	
	
	/**
	 * Only t1 and t2 are added to the scheduler. t3 and t4 appear only in the local vector.
	 */
	public static void testCompression(){
		Mode m1 = new Mode();
		Mode m2 = new Mode();
		Vector<Mode> modes = new Vector<Mode>();
		modes.add(m1);
		modes.add(m2);

		MTask t1 = new MTask("t1", 4, 2, 1, new HashMap<Mode, Long>() 
				{{ put(m1,(long)1); put(m2,(long)0);}}, 1, 2);
		MTask t2 = new MTask("t2", 8, 5, 2, new HashMap<Mode, Long>()
				{{ put(m1,(long)0); put(m2,(long)1); }}, 2, 2);
		MTask t3 = new MTask("t3", 4, 2, 1, new HashMap<Mode, Long>()
				{{ put(m1,(long)1); put(m2,(long)0); }}, 1, 2);
		MTask t4 = new MTask("t4", 8, 5, 2, new HashMap<Mode, Long>()
				{{ put(m1,(long)0); put(m2,(long)1); }}, 2, 2);
		Vector<MTask> taskset = new Vector<MTask>();
		taskset.add(t1);
		taskset.add(t2);
		taskset.add(t3);
		taskset.add(t4);

		TransitionZSRMScheduler tscheduler = new TransitionZSRMScheduler();
		tscheduler.addTask(t1);
		tscheduler.addTask(t2);
		tscheduler.TransitionCompressSchedule(m1,m2);
		System.out.println("t1.Z=" + t1.transZeroSlackInstant);
		System.out.println("t2.Z=" + t2.transZeroSlackInstant);
		
		double transduct = tscheduler.getTransitionalDuctility(m1, m2, 2, new long[]{1,1}, 2);
		System.out.println("Tansitional ductility:" + transduct);
	}
	
	public static void main(String[] args){

		testTransitionalCompress();
			
	}

}
