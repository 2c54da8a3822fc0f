/*
 * Places the least full processor first by normal fullness level (the sum of normal utilizations)
 * and breaks exact ties by increasing unique ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class IncreasingCriticalitySizeFullnessComparator
		implements Comparator<Processor> {
	
	public int compare(Processor p0, Processor p1)
	{
		if(p0.getNormalFullnessLevel()==p1.getNormalFullnessLevel())
			return (int)(p0.getUniqueID()-p1.getUniqueID());
		else
			if(p0.getNormalFullnessLevel()>p1.getNormalFullnessLevel())
				return 1;
			else
				return -1;
	}
}
