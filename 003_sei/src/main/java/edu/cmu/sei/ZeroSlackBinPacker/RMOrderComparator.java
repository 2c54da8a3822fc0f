/*
 * Rate-monotonic order: shorter period first, with equal periods broken by increasing unique ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class RMOrderComparator implements Comparator<PTask>{

	@Override
	public int compare(PTask t0, PTask t1) {
		if(t0.getPeriod()<t1.getPeriod())
			return -1;
		if(t0.getPeriod()>t1.getPeriod())
			return 1;
		else
			return (int)(t0.getUniqueID()-t1.getUniqueID());
	}

}
