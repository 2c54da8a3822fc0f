package edu.cmu.sei.mCOP;

import java.util.Comparator;

public class IncreasingOverloadOneModeProcessorComparator implements Comparator<MProcessor> {

	Mode m;
	
	public IncreasingOverloadOneModeProcessorComparator(Mode m) {
		this.m = m;
	}
	
	@Override
	public int compare(MProcessor first, MProcessor second) {
		if (first.getUniqueID() == second.getUniqueID())
			return 0;
		else {
			// equal fullness: fall back to the unique ID so distinct processors never compare equal
			if (first.getOverloadedFullnessLevel(m) == second.getOverloadedFullnessLevel(m))
				return Long.compare(first.getUniqueID(), second.getUniqueID());
			if (first.getOverloadedFullnessLevel(m) > second.getOverloadedFullnessLevel(m))
				return 1;
			else
				return -1;
		}
	}

}
