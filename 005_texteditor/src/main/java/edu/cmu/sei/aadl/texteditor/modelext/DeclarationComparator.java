package edu.cmu.sei.aadl.texteditor.modelext;

import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.parsesupport.LocationReference;

import java.util.Comparator;

/**
 * Orders declarations by source line. A declaration without a location compares equal to any
 * other.
 */
public class DeclarationComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		if (o1 instanceof AObject && o2 instanceof AObject) {
			LocationReference lr1 = ((AObject) o1).getLocationReference();
			LocationReference lr2 = ((AObject) o2).getLocationReference();
			if (lr1 == null || lr2 == null) {
				return 0;
			}
			return lr1.getLine() - lr2.getLine();
		}
		throw new ClassCastException("Can only compare AObject's");
	}
	
}
