/*
 * Text region that also carries the declaration it spans; AadlModel builds these and
 * getEnclosingDeclaration returns the attached declaration.
 */
package edu.cmu.sei.aadl.texteditor.modelext;

import edu.cmu.sei.aadl.model.core.AObject;

import org.eclipse.jface.text.Region;

public class DeclarationRegion extends Region {
	private AObject fDeclaration;
	
	public DeclarationRegion(AObject decl, int offset, int length) {
		super(offset, length);
		fDeclaration = decl;
	}
	
	public AObject getDeclaration() {
		return fDeclaration;
	}
	
}
