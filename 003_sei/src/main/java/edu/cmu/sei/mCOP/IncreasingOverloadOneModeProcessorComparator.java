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
			// distinct processors never compare equal, so equally full ones are both kept in sorted sets
			if (first.getOverloadedFullnessLevel(m) > second.getOverloadedFullnessLevel(m))
				return 1;
			else
				return -1;
		}
	}

}
