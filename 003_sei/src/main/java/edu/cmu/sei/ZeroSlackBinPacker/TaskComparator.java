/*
 * Orders tasks purely by increasing unique ID.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.util.Comparator;

public class TaskComparator implements Comparator<PTask> {
	public int compare(PTask o1, PTask o2) {
		return (int) (o1.getUniqueID() - o2.getUniqueID());
	}
}
