/*
 * Keeps, for one editor input, the parsed AADL specification and a sorted table of text regions
 * that map each top-level declaration to its span in the document. update first obtains the
 * specification, either from the project's most recent aaxl resource or by parsing the AADL file
 * inside a workspace operation. It then cuts the document into regions from the declarations'
 * source lines. getEnclosingDeclaration finds the declaration covering a character offset by
 * binary search over those regions.
 */
package edu.cmu.sei.aadl.texteditor.modelext;

import edu.cmu.sei.aadl.model.core.AObject;
import edu.cmu.sei.aadl.model.core.AadlSpec;
import edu.cmu.sei.aadl.model.parsesupport.LocationReference;
import edu.cmu.sei.aadl.model.pluginsupport.OsateResourceManager;
import edu.cmu.sei.osate.core.AadlNature;
import edu.cmu.sei.osate.core.builder.AadlBuilder;
import edu.cmu.sei.osate.internal.workspace.AadlWorkspace;
import edu.cmu.sei.osate.ui.OsateUiPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class AadlModel {
	/**
	 * Reset to null at the start of every compile; it stays null when the project lacks the AADL
	 * nature, when the parse is cancelled or fails, or when an existing aaxl resource has no
	 * contents.
	 */
	private AadlSpec fSpec;
	/**
	 * One region per declaration, in ascending source-line order, which the binary search depends
	 * on; null until a specification has been found.
	 */
	private DeclarationRegion[] fRegions;
	
	public AadlSpec getSpec() {
		return fSpec;
	}
	
	public IRegion[] getDeclarationRegions() {
		return fRegions;
	}
	
	public void 	update(IFileEditorInput input, 
						   IDocument document) {
		// Must run first because the region computation reads the fSpec set here.
		compileAadl(input);
		computeDeclarationRegions(document);
	}

	public AObject getEnclosingDeclaration(int offset) {
		AObject type = null;
		
		if (fRegions == null) {
			return type;
		} else {
			// A negative index means no region holds the offset, so null is returned.
			int regionIdx = Arrays.binarySearch(fRegions, new Integer(offset), new InRegionComparator());
			if (regionIdx >= 0) {
				type = fRegions[regionIdx].getDeclaration();
			}
		}
		return type;
	}
	
	private void compileAadl(IFileEditorInput input) {
		Resource res = null;
		fSpec = null;
		
		IFile aadlFile = input.getFile();
		if (!edu.cmu.sei.osate.core.AadlNature.hasNature(aadlFile.getProject())) {
			return;
		}
		
		IResource aaxlResource = null;
		aaxlResource = AadlWorkspace.getAadlWorkspace().getAadlProject(aadlFile).getRecentAaxlFile(aadlFile);
		if (aaxlResource != null) {
			res = OsateResourceManager.getResource(aaxlResource);
			AadlBuilder.addLocationInformation(res);
			if (!res.getContents().isEmpty()) {
				fSpec = (AadlSpec) res.getContents().get(0);
				return;
			}
		}
		
		// Parsing happens only when no aaxl resource was found; a user cancel leaves fSpec null
		// and a failure inside the operation is logged.
		if (res == null) {
		    try {
		    	Operation op = new Operation(aadlFile);
		    	PlatformUI.getWorkbench().getProgressService().busyCursorWhile(op);
		    	fSpec = op.getAadlSpec();
		    } catch (InterruptedException x) {
              // Canceled by user
		    } catch (InvocationTargetException x) {
			  OsateUiPlugin.log(x);
		    }
		}
	}
	
	/**
	 * Parses the single AADL file and holds the result for compileAadl to read after
	 * busyCursorWhile returns.
	 */
	private class Operation extends WorkspaceModifyOperation {
	   IFile file;
	   AadlSpec as;
	   Resource resource;
			
	   public Operation(IFile file) {
		  this.file = file;
	   }
			
	   @Override
	   protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {			 
		  AadlBuilder builder = new AadlBuilder();
		  as = builder.parseSingleAadlFile(file, monitor);
	   }
			
	   public AadlSpec getAadlSpec() {
		   return as;
	   }
   }

	
	private void computeDeclarationRegions(IDocument document) {
		if (fSpec == null) {
			return;
		} 
		List lstDecls = new ArrayList();
		lstDecls.addAll(fSpec.getAnnexLibrary());
		lstDecls.addAll(fSpec.getClassifier());
		lstDecls.addAll(fSpec.getAadlPackage());
		lstDecls.addAll(fSpec.getPortGroupType());
		lstDecls.addAll(fSpec.getPropertySet());
		
		AObject[] decls = new AObject[lstDecls.size()];
		lstDecls.toArray(decls);
		Arrays.sort(decls, new DeclarationComparator());

		fRegions = new DeclarationRegion[decls.length];
		
		int startLine = 0;
		int endLine = 0;
		
		for (int i = 0; i < decls.length; i++) {
			LocationReference lr = decls[i].getLocationReference();
			// A declaration without a location starts where the previous region ended;
			// LocationReference lines are one-based, document lines zero-based.
			startLine = endLine;
			if (lr != null) {
				startLine = lr.getLine() - 1;
			}
			endLine = 0;
			if (i+1 < decls.length) {
				lr = decls[i+1].getLocationReference();
				if (lr != null) {
					endLine = lr.getLine() - 2;
				}
			} else {
				endLine = getLastLineIndex(document);
			}
			// endLine falls below startLine when the next declaration has no location (endLine 0)
			// or shares this declaration's line; the region then shrinks to one line.
			if (endLine < startLine) {
				endLine = startLine;
			} else {
				// skip trailing blank and comment lines
				String lineText = getLineText(document, endLine);
				while (endLine > startLine && notAadlLine(lineText)) {
					endLine = endLine - 1;
					lineText = getLineText(document, endLine);
				}
			}
			int regionOffset = getLineStartOffset(document, startLine);
			// Ends one character short of the end of endLine's text, delimiter excluded; for
			// example, start offset 100 and line end 180 give length 79.
			int regionLength = getLineEndOffset(document, endLine) - regionOffset - 1;
			fRegions[i] = new DeclarationRegion(decls[i], regionOffset, regionLength);
		}
	}
	
	private int getLastLineIndex(IDocument document) {
		int line = 0;
		try {
			line = document.getLineOfOffset(document.getLength()-1);
		} catch (BadLocationException e) {
		}
		return line;
	}
	
	private String getLineText(IDocument document, int line) {
		String text = "";
		try {
			IRegion lineInfo = document.getLineInformation(line);
			text = document.get(lineInfo.getOffset(), lineInfo.getLength());
		} catch (BadLocationException e) {	
		}
		return text;
	}
	
	private boolean notAadlLine(String line) {
		String l = line.trim();
		if ("".equals(l) || l.startsWith("--")) {
			return true;
		}
		return false;
	}
	
	private int 	getLineStartOffset(IDocument document, int line) {
		int offset = 0;
		try {
			offset = document.getLineOffset(line);
		} catch (BadLocationException e) {
		}
		return offset;
	}

	private int getLineEndOffset(IDocument document, int line) {
		int offset = 0;
		try {
			IRegion lineInfo = document.getLineInformation(line);
			offset = lineInfo.getOffset() + lineInfo.getLength();
		} catch (BadLocationException e) {		
		}
		return offset;
	}

}
