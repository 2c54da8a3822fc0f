package edu.cmu.sei.aadl.model.feature;

import org.eclipse.emf.common.util.Enumerator;

/** The direction of a port or parameter, shown as written in AADL ("in", "out", "in out"). */
public enum PortDirection implements Enumerator {
	IN_LITERAL("in"), OUT_LITERAL("out"), IN_OUT_LITERAL("in out");

	private final String literal;

	PortDirection(String literal) {
		this.literal = literal;
	}

	public int getValue() { return ordinal(); }
	public String getName() { return literal; }
	public String getLiteral() { return literal; }
	public String toString() { return literal; }
}
