package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

/**
 * Higher criticality value first; within one level, larger normal utilization first,
 * then increasing unique ID.
 */
public class CriticalitySizeComparator implements Comparator<PTask> {
	public int compare(PTask t0, PTask t1)
	{
		if(t0.criticality==t1.criticality)
		{
			if(t0.getNormalUtilization()>t1.getNormalUtilization())
				return -1;
			else if(t0.getNormalUtilization()<t1.getNormalUtilization())
				return 1;
			else
				return Long.compare(t0.getUniqueID(), t1.getUniqueID());
		}
		else if(t0.criticality>t1.criticality)
			return -1;
		else
			return 1;
		
	}
}
