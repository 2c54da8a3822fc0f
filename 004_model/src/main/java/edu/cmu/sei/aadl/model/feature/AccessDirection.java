/*
 * Two-valued Enumerator whose value is the constant's ordinal and whose name and literal are both
 * the AADL keyword; FeaturePackage turns it into an EEnum.
 */
package edu.cmu.sei.aadl.model.feature;

import org.eclipse.emf.common.util.Enumerator;

/** Whether a component access is provided or required. */
public enum AccessDirection implements Enumerator {
	PROVIDED_LITERAL("provided"), REQUIRED_LITERAL("required");

	private final String literal;

	AccessDirection(String literal) {
		this.literal = literal;
	}

	/**
	 * The value is the ordinal, so PROVIDED is 0 and REQUIRED is 1, and reordering the constants
	 * changes both values.
	 */
	public int getValue() { return ordinal(); }
	public String getName() { return literal; }
	public String getLiteral() { return literal; }
	public String toString() { return literal; }
}
