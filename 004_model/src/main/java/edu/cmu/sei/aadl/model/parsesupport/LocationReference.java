package edu.cmu.sei.aadl.model.parsesupport;

/** Where a model object was declared in its AADL source: the 1-based line. */
public class LocationReference {
	private final int line;

	public LocationReference(int line) {
		this.line = line;
	}

	public int getLine() {
		return line;
	}
}
