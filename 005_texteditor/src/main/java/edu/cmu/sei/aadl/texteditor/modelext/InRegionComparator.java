/*
 * Compares a DeclarationRegion with an Integer offset for Arrays.binarySearch. It answers -1 past
 * the region's end, 0 inside it with both ends inclusive, and 1 before its start; any other
 * argument pair gives -1.
 */
package edu.cmu.sei.aadl.texteditor.modelext;

import java.util.Comparator;

public class InRegionComparator implements Comparator {

	/** this is for use with binarySearch */
	public int compare(Object o1, Object o2) {
		int offset = 0;
		DeclarationRegion region = null;
		if (o1 instanceof DeclarationRegion && o2 instanceof Integer) {
			offset = ((Integer) o2).intValue();
			region = (DeclarationRegion) o1;
		}
		if (region == null) {
			return -1;
		}
		int regionOffset = region.getOffset();
		int regionEnd = regionOffset + region.getLength();
		if (offset > regionEnd) {
			return -1;
		} else if (offset >= regionOffset) {
			return 0;
		} else {
			return 1;
		}
	}
}
