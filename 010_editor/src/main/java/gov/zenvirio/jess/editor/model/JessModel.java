package gov.zenvirio.jess.editor.model;

import gov.zenvirio.jess.editor.JessDocument;
import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.checkers.CallArgumentChecker;
import gov.zenvirio.jess.editor.checkers.ClassNameArgumentChecker;
import gov.zenvirio.jess.editor.checkers.ImportArgumentChecker;
import gov.zenvirio.jess.editor.checkers.LoadFunctionArgumentChecker;
import gov.zenvirio.jess.editor.checkers.LoadPackageArgumentChecker;
import gov.zenvirio.jess.editor.checkers.RunQueryArgumentChecker;
import gov.zenvirio.jess.editor.model.functions.NullFunction;
import gov.zenvirio.jess.editor.model.functions.WorkspaceBatch;
import gov.zenvirio.jess.editor.model.functions.WorkspaceRequire;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import jess.Deftemplate;
import jess.Funcall;
import jess.FuncallValue;
import jess.HasLHS;
import jess.Jesp;
import jess.JessException;
import jess.JessToken;
import jess.Named;
import jess.ParseException;
import jess.ReaderTokenizer;
import jess.Rete;
import jess.Tokenizer;
import jess.Userfunction;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * A class that keeps track of facts and defrules in a Jess document.
 * 
 * <p>This class understands the intricacies of building up a Rete
 * network incrementally as facts and definitions of deftemplates and
 * deffunctions come in.  This model also keeps track of where every legal
 * Jess function begins.</p>
 */
public class JessModel {
	private final JessDocument m_document;
	// Listeners for changes to this model
	private Set m_modelListeners;
	// The Rete engine under which the Jess document assertion
	// and defining occurs.
	private Rete m_engine;
	// This is an array of ExpressionDescriptors.
	private ArrayList m_starts = new ArrayList();
	// The functions to keep, as opposed to replacing with NullFunction.
	// These are functions we want to actually run during recomputeExpressionStarts.
	// @see installDummyFunctions
	private static HashSet s_keepers = new HashSet();
	// Listens for changes to resources that result in projects being rebuilt,
	// so that we can re-run the current script when the Java code it depends
	// on changes.
	private IResourceChangeListener m_listener;
    /**
     * Filled in by createClassLoader on first use and reused afterwards.
     */
    static Class jessReteClass;

    static {
		// Only these functions really run while parsing, because they define classes, load code or
		// switch modules, and so change how the rest of the file parses. shouldExecuteFunction
		// reads the same set.
		s_keepers.add("defclass");
		s_keepers.add("batch");
		s_keepers.add("do-backward-chaining");
		s_keepers.add("import");
		s_keepers.add("load-function");
		s_keepers.add("load-package");
		s_keepers.add("require");
		s_keepers.add("require*");
		s_keepers.add("provide");
		s_keepers.add("set-current-module");
	}

	/**
	 * Constructs a JessModel for a particular JessDocument.
     * @param document Jess document for this model
	 */
	public JessModel(JessDocument document) {
		m_document = document;
		IWorkspace workspace = ResourcesPlugin.getPlugin() == null ? null : ResourcesPlugin.getWorkspace();
		m_listener = new IResourceChangeListener() {
			
			public void resourceChanged(IResourceChangeEvent event) {
				// Builds that changed markers of this plugin's problem type, including subtypes,
				// are ignored. Only other builds trigger a reparse.
				IMarkerDelta[] deltas = event.findMarkerDeltas(
						JessDocument.JESS_PROBLEM_MARKER, true);
				if (deltas.length == 0) {
					// Recompile the document
					synchronized (JessModel.this) {
						if (m_document.getEditor() != null && m_document.getEditor().getEditorInput() != null) {
							if (m_engine != null) {
								// Dropping the starts makes the next getExpressionStartsAsArray
								// reparse. The new class loader picks up the freshly built
								// classes. Nothing happens if no engine has been created yet.
								clearExpressionStarts();	
								m_engine.setClassLoader(createClassLoader());
								m_document.getEditor().resetTimer();
							}
						}
						else
							// Editor has closed, so unhook it
							ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
					}
				}
			}
		};
		if (workspace != null)
			workspace.addResourceChangeListener(m_listener, IResourceChangeEvent.POST_BUILD);
	}

	/**
	 * Gets the model's Rete engine, constructing one if it doesn't exist. You should synchronize
	 * on the returned engine if you want to use it safely in another thread.
	 * @return the model's Rete engine.
	 */
	private synchronized Rete getEngine() {
		if (m_engine == null)
			m_engine = createModelEngine();
		return m_engine;
	}

	/**
	 * Constructs the model's Rete engine, which is never used to run the user's
	 * program but rather is only used to hold metadata such as where deftemplates
	 * and deffunctions are defined.
	 * @return the model's Rete engine.
	 */
	private Rete createModelEngine() {
		Rete engine = new Rete();
		// Setting the class loader lets the engine load classes from the
		// project's classpath.
		engine.setClassLoader(createClassLoader());	
		// Must run before any parse, or document function calls would reach the real intrinsics.
		installDummyFunctions(engine);

		return engine;
	}

	/**
	 * Replaces every intrinsic function not in the keepers set with a NullFunction,
	 * so that parsing has no side effects, and installs workspace-aware batch and
	 * require functions when the document has a file.
	 * @param engine the engine to install dummy functions to.
	 */
	private void installDummyFunctions(Rete engine) {
		IFile file = m_document.getFile();
		Iterator i = Funcall.listIntrinsics();
		while (i.hasNext()) {
			Userfunction f = (Userfunction) i.next();
			// Intrinsics not in the keepers set become NullFunction, so kept functions such as
			// batch only reach no-op versions of everything else.
			if (!s_keepers.contains(f.getName()))
				engine.addUserfunction(new NullFunction(f.getName()));
		}
		// Added after the loop so these replace the kept batch, require and require* intrinsics.
		// They are installed only when the document has a file.
		if (file != null) {
			engine.addUserfunction(new WorkspaceBatch(file));
			engine.addUserfunction(new WorkspaceRequire(file, "require"));
			engine.addUserfunction(new WorkspaceRequire(file, "require*"));
		}
	}
	
	/**
	 * Creates a class loader in which a script can be run.
	 * @return a class loader to use when running a script.
	 */
	private ClassLoader createClassLoader() {
		IFile file = m_document.getFile();
		IProject project = file == null ? null : file.getProject();
		// With no file or project, the thread's context class loader is used unchanged.
		if (project == null)
			// File isn't in project; no point looking at classpath.
			return Thread.currentThread().getContextClassLoader();
		// Use LinkedHashSet because its order is insertion order and it
		// drops duplicate entries.
		LinkedHashSet paths = new LinkedHashSet();
		addProjectClasspathEntries(project, paths);
		URL[] urls = (URL[]) paths.toArray(new URL[paths.size()]);

		// The parent is the class loader that loaded Jess itself.
		Class reteClass = jessReteClass;
        if (reteClass == null) {
            try {
                reteClass = Class.forName("jess.Rete");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            jessReteClass = reteClass;
        }
		// Using Jess's own loader as parent keeps jess classes shared between the engine and
		// classes loaded from the project.
		return new URLClassLoader(urls, reteClass.getClassLoader());
	}
	
	/**
	 * Adds all classpath entries for a project, including the bin directory of the
	 * project itself.
	 * @param project the project for which to add classpath entries.
	 * @param paths the Set of paths to append to.
	 */
    private void addProjectClasspathEntries(IProject project, Set paths) {
		try {
            IJavaProject javaProject = JavaCore.create(project);
            // Get library entries too (.jar files, external class folders)
            IClasspathEntry[] classpath =
                javaProject.getResolvedClasspath(true);
            // Project entries recurse through addClasspathEntryAsURLs back into this method for
            // the referenced project.
            for (int i = 0; i < classpath.length; i++) {
                addClasspathEntryAsURLs(classpath[i], paths);
            }
		}
		catch (JavaModelException ex) {
			// Eclipse encountered a problem obtaining the project's class path, so
			// just give up.
			JessEditorPlugin.log(ex);
		}
		catch (MalformedURLException ex) {
			// A malformed URL ends the loop, so later entries of this project are left out.
			JessEditorPlugin.log(ex);
		}
	}	
	
	/**
	 * Adds the URLs for one classpath entry: the output folder for a source
	 * entry, the file for a library entry, or all entries of a referenced project.
	 * @param entry the classpath entry to add.
	 * @param paths the set of paths to append to.
	 */
	private void addClasspathEntryAsURLs(IClasspathEntry entry, Set paths) throws MalformedURLException {
        IPath path = null;
		if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
			try {
				path = entry.getPath();
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				// The first segment of a source entry's workspace path is its project name.
				IProject theProject = root.getProject(path.segment(0));
				IJavaProject project = JavaCore.create(theProject);
				// The output location is workspace-relative and begins with the project name. The
				// parent of the project's disk location is prepended: a project at /ws/proj with
				// output /proj/bin gives /ws/proj/bin.
				path = entry.getOutputLocation();
                // If no entry-specific output location, use the project's
                if (path == null) {
                    path = project.getOutputLocation();
                }
				IPath projectLocation = theProject.getLocation();
				if (projectLocation != null) {
					projectLocation = projectLocation.removeLastSegments(1);
					path = projectLocation.append(path);
				}
				// File.toURL adds a trailing slash only for an existing directory, which
				// URLClassLoader needs in order to treat the URL as a folder.
				paths.add(path.toFile().toURL());
			}
			catch (JavaModelException ex) {
				System.out.println(new StringBuffer("Error on ").append(path).toString());
				JessEditorPlugin.log(ex);
			}
		}
        else if (entry.getEntryKind() == IClasspathEntry.CPE_LIBRARY) {
			path = entry.getPath();
			File file = path.toFile();
			// A library path may be workspace-relative. If nothing exists at it on disk, it is
			// resolved through the workspace, and kept as is when that fails.
			if (!file.exists()) {
				IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
				if (resource != null) {
					IPath localPath = resource.getLocation();
					if (localPath != null)
						path = localPath;
				}
			}
			paths.add(path.toFile().toURL());
        }
		else if (entry.getEntryKind() == IClasspathEntry.CPE_PROJECT) {
			// Add the referenced project's classpath entries.
			path = entry.getPath();
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// The last segment of a project entry's path is the referenced project's name.
			IProject theProject = root.getProject(path.lastSegment());
			addProjectClasspathEntries(theProject, paths);			
		}
	}
	
	/**
	 * Clears out an existing Rete engine so that it holds nothing except
	 * the dummy and workspace functions.
	 * @param engine the engine to clear out.
	 */
	private void clearEngine(Rete engine) {
		try {
			// User functions are removed before clear, and the dummies go back in last. If an
			// exception is thrown partway, the engine stays partly cleared.
			engine.removeUserDefinedFunctions();
			engine.clear();
			installDummyFunctions(engine);
		} catch (JessException ex) {
			// If this happens then we just wasted a little time trying to
			// recreate the engine.
		}		
	}

	/**
	 * Invalidates the list of expression starts in the document.  Next time 
	 * getExpressionStartsAsArray is called, this will be recreated.
	 */
	public void clearExpressionStarts() {
		// The next getExpressionStartsAsArray rebuilds the list. getNumExpressionStarts returns 0
		// until then.
		m_starts = null;
	}
	
	/**
	 * Creates a new list of expression starts, replacing the old one.
	 */
	public synchronized void recomputeExpressionStarts() {
			Rete engine = getEngine();
			// Clear out the existing constructs from the model, since we're going to
			// create a new one.
			clearEngine(engine);
			StringReader reader = new StringReader(m_document.get());
			try {
				// The new list is installed before parsing, so a runtime exception leaves a
				// partial list in place.
				m_starts = new ArrayList();
				processDocument(engine, reader, m_starts);
			} 
			finally {
				reader.close();
			}
	}

	/**
	 * Sets up a Jesp object to parse the document to extract function and
	 * deftemplate definitions.
	 * @param engine the Rete engine.
	 * @param reader the source of the document text.
	 * @param starts the list to which ExpressionDescriptors are added.
	 */
	public static void processDocument(Rete engine,
								Reader reader, 
								ArrayList starts) {
		Tokenizer tokens = new ReaderTokenizer(reader, true);
		Jesp jesp = new Jesp(tokens, engine);
		jesp.setIssueWarnings(true);
		addArgumentCheckers(jesp);
		Object result = Funcall.NIL;
		while (!Funcall.EOF.equals(result)) {
			// If skipping whitespace throws, start stays 0 for that descriptor.
			int start = 0;
            ExpressionDescriptor desc = null;
                		try {
					jesp.eatWhitespaceAndComments();
                    start = jesp.getStreamPos();
					result = jesp.parseExpression(engine.getGlobalContext(), false);
                    // The result can be a construct (defrule, deftemplate, etc.),
					// a function call, or EOF.
					if (result instanceof Named) {
						Named construct = (Named) result;
                        desc = new ExpressionDescriptor(start, construct);
						if (construct instanceof HasLHS) {
							// Rules and queries are added to the engine. Other constructs are only
							// recorded in the descriptor.
							engine.addDefrule((HasLHS) construct);
						}
                    }
					else if (result instanceof FuncallValue) {
                        desc = new ExpressionDescriptor(start);
						// It's a function call of some sort.  If it's a load command or import,
						// we want to do it, since it affects our ability to parse the rest of the
						// file.  Other function calls are not executed.
                        Funcall raw = ((FuncallValue) result).funcallValue(engine.getGlobalContext());
						String name = raw.getName();
						if (shouldExecuteFunction(name)) {
							try {
								raw.execute(engine.getGlobalContext());
							}
							catch (LinkageError ex) {
                                // A LinkageError from a kept function becomes an error descriptor
                                // spanning from start to the current stream position. Other Errors
                                // propagate.
                                desc = errorDescriptor(start, jesp.getStreamPos(), ex.getMessage());
                            }
						}
					}
                    else if (result.equals(Funcall.EOF)) {
						// End of input also gets a descriptor.
						desc = new ExpressionDescriptor(start);
					}
                } catch (ParseException e) {                    
					// This clause comes before the JessException clause so that alternatives and
					// the error code are kept.
					desc = new ExpressionDescriptor(start, e);
				} catch (JessException e) {
					desc = new ExpressionDescriptor(start, e);
				}
                            //This happens after the parsing or error detection above.
                            if (desc != null) {
                                // The end is the stream position after parsing or the error. It is
                                // set on every path, including EOF.
                                desc.setEnd(jesp.getStreamPos());
                                desc.setWarnings(jesp.getWarnings());
				starts.add(desc);                                
                            }
			// Cleared after each expression so every descriptor holds only its own warnings.
			jesp.clearWarnings();					
		}
	}
	
	/**
	 * Returns whether this function's side-effects should result in it
	 * being executed when it is parsed. We don't want to be running random
	 * functions as we load Jess code.
	 * @param name the function's name.
	 */
	private static boolean shouldExecuteFunction(String name) {
		return s_keepers.contains(name);
	}
	
	/**
	 * Constructs an ExpressionDescriptor representing an error in the document.
	 * @param start the (first) character in the problem area.
	 * @param end the character after the end of the problem area.
	 * @param errorMessage the error message.	 
	 * @return The expression descriptor.
	 */
	private static ExpressionDescriptor errorDescriptor(int start, int end, String errorMessage) {
        // The descriptor's message is replaced below with "Can't load " plus the message. The
        // token carries the start to end span.
        JessException ex = new JessException("JessModel.recomputeExpressionStarts", "Can't load", errorMessage);
        JessToken token = new JessToken(start, end);
        ExpressionDescriptor desc = new ExpressionDescriptor(start, ex);
        desc.setErrorToken(token);
        desc.setErrorMessage(new StringBuffer("Can't load ").append(errorMessage).toString());
		return desc;	
	}
	
	/**
	 * Adds some special argument checkers to jesp.
	 * @param jesp the jesp parser to which we will add special argument checkers.
	 */	
	private static void addArgumentCheckers(Jesp jesp) {
		jesp.addArgumentChecker("call", new CallArgumentChecker());
		// The number is the argument position of the class name: 1 for new and 2 for defclass.
		jesp.addArgumentChecker("new", new ClassNameArgumentChecker(1)); 
		jesp.addArgumentChecker("defclass", new ClassNameArgumentChecker(2)); 
		jesp.addArgumentChecker("import", new ImportArgumentChecker());
        // These checkers use the same engine that receives parsed rules and queries.
        jesp.addArgumentChecker("run-query", new RunQueryArgumentChecker(jesp.getEngine()));
        jesp.addArgumentChecker("run-query*", new RunQueryArgumentChecker(jesp.getEngine()));
        jesp.addArgumentChecker("count-query-results", new RunQueryArgumentChecker(jesp.getEngine()));
        
        jesp.addArgumentChecker("load-function", new LoadFunctionArgumentChecker());
        jesp.addArgumentChecker("load-package", new LoadPackageArgumentChecker());
	}
	
	/**
	 * Adds a listener for changes to the document.
	 * @param jml the listener.
	 */
	public void addJessModelListener(JessModelListener jml) {
		// Created on first add. Being a set, adding a listener twice has no further effect, and
		// notification order is unspecified.
		if (m_modelListeners == null)
			m_modelListeners = new HashSet();
		m_modelListeners.add(jml);
	}

	/**
	 * Removes a listener.
	 * @param jml the listener to remove.
	 */
	public void removeJessModelListener(JessModelListener jml) {
		if (m_modelListeners != null)
			m_modelListeners.remove(jml);
	}
	
	/**
	 * Sends a JessModelEvent to all registered listeners.
	 */
	public void sendModelChanged() {
		if (m_modelListeners != null) {
			JessModelEvent jme = new JessModelEvent(m_document);
			Iterator it = m_modelListeners.iterator();
			while (it.hasNext()) {
				JessModelListener element = (JessModelListener) it.next();
				// The loop iterates the live set, so a listener must not add or remove listeners
				// from modelChanged.
				element.modelChanged(jme);
			}
		}
	}	
	
	/**
	 * Returns the array of ExpressionDescriptors.  If the expression
	 * starts haven't been computed yet, they are computed now and
	 * listeners are notified through sendModelChanged().
	 * @return the array of ExpressionDescriptors.
	 */
	public synchronized ExpressionDescriptor[] getExpressionStartsAsArray() {
		if (m_starts == null) {
			// Have to recompute expression starts now
			recomputeExpressionStarts();
			sendModelChanged();
		}
		// Returns a fresh array, so callers cannot change the stored list.
		return (ExpressionDescriptor[]) m_starts.toArray(new ExpressionDescriptor[m_starts.size()]);
	}
	
	/**
	 * Gets the number of expressions in the document.
	 * @return the number of expressions in the document.
	 */
	public synchronized int getNumExpressionStarts() {
		return m_starts == null ? 0 : m_starts.size();
	}

	/**
	 * Find the deftemplate of a given name, or null if not found.
	 * @param name the name of a deftemplate.
	 * @return the deftemplate or null.
	 */
	public Deftemplate findDeftemplate(String name) {
		try {
			// May create the engine, but does not parse the document. A JessException yields null.
			return getEngine().findDeftemplate(name);
		}
		catch (JessException ex) {
			return null;
		}
	}

	/**
	 * Disposes of the listeners on resource changes.
	 */
	public void dispose() {
		IWorkspace workspace = ResourcesPlugin.getPlugin() == null ? null : ResourcesPlugin.getWorkspace();
		// The listener also removes itself once the editor input is null. This covers the explicit
		// case.
		if (workspace != null)
			workspace.removeResourceChangeListener(m_listener);
	}
	
} // EOF JessModel.java
