package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

/**
 * Lower criticality value first; within one level, larger overloaded execution time first,
 * then increasing unique ID.
 */
public class CriticalityOverloadComparator implements Comparator<PTask>{
	public int compare(PTask t0, PTask t1)
	{
		if(t0.criticality==t1.criticality)
		{
			if(t0.getOverloadedC()>t1.getOverloadedC())
				return -1;
			else if(t0.getOverloadedC()<t1.getOverloadedC())
				return 1;
			else
				return Long.compare(t0.getUniqueID(), t1.getUniqueID());
		}
		else if(t0.criticality<t1.criticality)
			return -1;
		else
			return 1;
		
	}

}
