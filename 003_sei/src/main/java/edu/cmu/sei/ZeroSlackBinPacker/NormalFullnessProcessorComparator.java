/*
 * Puts processors with a larger normal fullness level (the sum of normal utilizations) first;
 * equal levels fall back to increasing unique ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class NormalFullnessProcessorComparator implements Comparator<Processor> {
	public int compare(Processor p1, Processor p2) {
		if (p1.getNormalFullnessLevel() > p2.getNormalFullnessLevel())
			return -1;
		else if (p1.getNormalFullnessLevel() < p2.getNormalFullnessLevel())
			return 1;
		else
			return (int) (p1.getUniqueID() - p2.getUniqueID());
	}
}
