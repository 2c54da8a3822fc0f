/*
 * Holds one criticality per active mode and builds, for each such mode, a PTask facade with the
 * same period, costs and RM priority but that mode's criticality. The constructor also keeps the
 * lowest criticality value with its mode as dominant and sums a weighted sustained criticality.
 * setPriority keeps the facades' priorities in step with the task, and the per-mode utilization
 * queries give zero for modes the task is not active in.
 */
package edu.cmu.sei.mCOP;

import edu.cmu.sei.ZeroSlackBinPacker.PTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MTask:  A modal task with (T, Cs, Ca, Cp_omega, p) parameters.
 * Note how C^p is a function of omega.
 * 
 *
 */

public class MTask extends PTask {
	
	HashMap<Mode, Long> modeToCriticality = new HashMap<Mode, Long>();
	HashMap<Mode, PTask> modalFacade = new HashMap<Mode, PTask>();
	long sustainedCriticality = 0;
	int numModes = 0;
	public void setNumModes(int n) { this.numModes = n; }
	public int getNumModes() { return this.numModes; }
	
	
	long dominantCriticality = Long.MAX_VALUE;
	long transZeroSlackInstant;
	long lingeringTransZeroSlackInstant;
	
	
	public HashMap<Mode, Long> getModeCriticalities() { return modeToCriticality; }
	public long getSustainedCriticality() { return sustainedCriticality; } 
	public long getDominantCriticality() { return dominantCriticality; } 
	
	Mode dominantMode;
	public Mode getDominantMode() {
		return dominantMode;
	}


	public Set<Mode> getActiveModes() {
		return modeToCriticality.keySet();
	}
	
	public PTask getModalFacade(Mode m) {
		return modalFacade.get(m);
	}
	
	public Collection<PTask> getAllActiveModalFacades() {
		return modalFacade.values();
	}
	
	public void addToSustainedCriticality (long crit) {
		// Adds (numModes+1)^(numModes-crit), so lower criticality values weigh more; with numModes
		// 2, crit 1 adds 3 and crit 2 adds 1.
		sustainedCriticality += (long) Math.pow ( numModes + 1, numModes - crit );
	}

	public MTask (String name, 
				  long T, long Ca, long Cs, 
				  HashMap<Mode, Long> criticalities,
				  long RMPriority,
				  int nModes)
	{
		// The base task takes the criticality of whichever key the map's iterator yields first; an
		// empty map throws here.
		super(
				name, 
				T, Ca, Cs, 
				criticalities.get(criticalities.keySet().iterator().next()), 
				RMPriority);
		
		// Must be set before the loop below, since addToSustainedCriticality reads numModes.
		numModes = nModes;
		modeToCriticality = criticalities;
		
		// Create the facades for later use
		for (Map.Entry<Mode, Long> entry : modeToCriticality.entrySet()) {
			long criticality = entry.getValue();
			addToSustainedCriticality(criticality);
			
			modalFacade.put(entry.getKey(), 
					new PTask (
							name, 
							T, Ca, Cs, 
							criticality, 
							RMPriority));
			// dominant criticality is the smallest moniker for criticality
			if (dominantCriticality > criticality)
			{
				dominantCriticality = criticality;
				dominantMode = entry.getKey();
			}
		}
		
		
	}

	public void setPriority (int p)
	{
		super.RmPriority = p;
		// Each facade keeps its own RmPriority, so each one is updated here too.
		for (PTask t : modalFacade.values()) {
			t.RmPriority = p;
		}
	}
	
	public double getOverloadedUtilization (Mode m) {
		if (modeToCriticality.keySet().contains(m))
			return getOverloadedUtilization();
		else
			// quick hack to deal with non-operational modes. This makes them irrelevant to all computation with the task active.
			return 0; 
	}

	public double getNormalUtilization (Mode m) {
		if (modeToCriticality.keySet().contains(m))
			return getNormalUtilization();
		else
			return 0;
	}

	/**
	 * Builds fresh facades, but the clone shares the base's criticality map.
	 */
	public static MTask cloneTask (MTask base) {
		return new MTask (
				base.name, 
				base.getPeriod(), 
				base.getOverloadedC(), 
				base.getNormalC(),
				base.modeToCriticality, 
				base.RmPriority, 
				base.getNumModes());
	}
			
}
