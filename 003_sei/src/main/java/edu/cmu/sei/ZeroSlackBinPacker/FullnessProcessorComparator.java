/*
 * Puts processors with a higher overloaded fullness level first and falls back to increasing
 * unique ID when levels are exactly equal.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class FullnessProcessorComparator implements Comparator<Processor> {
	public FullnessProcessorComparator() {
	}

	public int compare(Processor p1, Processor p2) {
		if (p1.getFullnessLevel() > p2.getFullnessLevel())
			return -1;
		else if (p1.getFullnessLevel() < p2.getFullnessLevel())
			return 1;
		else
			return (int) (p1.getUniqueID() - p2.getUniqueID());
	}
}
