package edu.cmu.sei.aadl.texteditor.modelext;

import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.parsesupport.LocationReference;

import java.util.Comparator;

/**
 * Orders declarations by source line. Declarations without a location come first, equal to each
 * other.
 */
public class DeclarationComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		if (o1 instanceof AObject && o2 instanceof AObject) {
			LocationReference lr1 = ((AObject) o1).getLocationReference();
			LocationReference lr2 = ((AObject) o2).getLocationReference();
			if (lr1 == null || lr2 == null) {
				return (lr1 == null ? 0 : 1) - (lr2 == null ? 0 : 1);
			}
			return lr1.getLine() - lr2.getLine();
		}
		throw new ClassCastException("Can only compare AObject's");
	}
	
}
