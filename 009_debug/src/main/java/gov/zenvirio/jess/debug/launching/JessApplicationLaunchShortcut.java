/*
 * Launches a Jess script straight from the active editor or from a selection, without the user
 * first opening the launch dialog. Both entry points try to turn their input into a workspace file
 * with the exact extension "clp". If they succeed, doLaunch builds a new saved launch
 * configuration through getLaunchConfiguration and hands it to the debug UI in the requested mode.
 * Otherwise the user sees an error dialog. The only shared state is a static cache of the IFile
 * class used by the selection path.
 */
package gov.zenvirio.jess.debug.launching;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * The shortcut for launching a Jess application.
 * 
 * For now this launches a Jess script, as opposed to
 * a general application.
 */
public class JessApplicationLaunchShortcut implements ILaunchShortcut {

    /**
     * Filled lazily on the first selection launch and reused by every instance after that; if two
     * lookups race, both store the same Class object.
     */
    static Class iFileClass;
    
    public void launch(IEditorPart editor, String mode) {
        IEditorInput input = editor.getEditorInput();
        if (input instanceof IFileEditorInput) {
            IFile file = ((IFileEditorInput) input).getFile();
            // The comparison is case-sensitive, so "rules.CLP" is rejected; a file with no
            // extension yields null, which also fails the equals test.
            if ("clp".equals(file.getFileExtension())) {
                doLaunch(file, mode);
                return;
            }
        }
        error("The active editor is not a Jess language editor.");
    }

    public void launch(ISelection selection, String mode) {
        if (selection instanceof IStructuredSelection) {
            Object[] objects = ((IStructuredSelection) selection).toArray();
            if (objects.length > 0) {
                IAdapterManager adapterManager = Platform.getAdapterManager();
                
                // Only the first selected element is tried; any further elements are ignored.
                Object selectedObject = objects[0];
                Class fileClass = iFileClass;
                if (fileClass == null) {
                    try {
                        // If the class can't be found, the checked exception is rethrown as a
                        // NoClassDefFoundError.
                        fileClass = Class.forName("org.eclipse.core.resources.IFile");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    iFileClass = fileClass;
                }
                // The platform adapter manager converts the selected object, such as a resource or
                // an adaptable element, into an IFile, and returns null when no adapter exists.
                IFile file = (IFile) adapterManager.getAdapter(selectedObject, fileClass); 
                
                if (file != null && "clp".equals(file.getFileExtension())) {
                    doLaunch(file, mode);
                    return;
                }
            }
        }
        error("The selection is not a Jess language program.");
    }
    
    /**
     * Perform the launch.
     * @param file The Jess script to be run
     * @param mode The launch mode (run or debug)
     */
    private void doLaunch(IFile file, String mode) {
        // A null value means creation failed, and getLaunchConfiguration has already shown the
        // error dialog.
        ILaunchConfiguration config = getLaunchConfiguration(file);
        if (config != null)
            DebugUITools.launch(config, mode);
    }

    private ILaunchConfiguration getLaunchConfiguration(IFile file) {
        ILaunchConfiguration config = null;
        ILaunchConfigurationWorkingCopy wc = null;
        try {
            ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
            ILaunchConfigurationType configType =
                launchManager.getLaunchConfigurationType("gov.zenvirio.jess.debug.launching.Main");

            String name = file.getName();
            // Every launch creates and saves a fresh configuration; no existing one is looked up.
            // The null container stores it in workspace metadata, named after the file, e.g.
            // "rules.clp".
            wc = configType.newInstance(null, name);

            IProject project = file.getProject();
            // The path is stored relative to the project, e.g. "src/rules.clp". The delegate later
            // resolves it with the project's findMember.
            wc.setAttribute(JessLaunchConfigurationDelegate.JESS_FILE_NAME, file.getProjectRelativePath().toString());
            wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, project.getName());

            // Saving turns the working copy into the persisted configuration that gets launched.
            config = wc.doSave();
        } catch (CoreException exception) {
            error("Couldn't create launch configuration");
        }
        return config;
    }
    
    private void error(String message) {
        // The dialog is parented on the shell of the active workbench window.
        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        MessageDialog.openError(shell, "Not a Jess program", message);
    }

}
