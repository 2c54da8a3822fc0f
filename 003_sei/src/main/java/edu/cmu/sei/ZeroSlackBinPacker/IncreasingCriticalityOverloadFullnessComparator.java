/*
 * Orders processors so that the lower overloaded fullness level comes first, with equal levels
 * ordered by increasing unique ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class IncreasingCriticalityOverloadFullnessComparator
		implements Comparator<Processor> {
	
	public int compare(Processor p0, Processor p1)
	{
		if(p0.getFullnessLevel()==p1.getFullnessLevel())
			return (int)(p0.getUniqueID()-p1.getUniqueID());
		else
			if(p0.getFullnessLevel()>p1.getFullnessLevel())
				return 1;
			else
				return -1;
	}
}
