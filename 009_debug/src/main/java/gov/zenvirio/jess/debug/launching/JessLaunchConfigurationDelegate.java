/*
 * Turns a Jess launch configuration into a running Java VM whose main class, jess.Main unless
 * overridden, receives the script's absolute filesystem path as its last program argument. In
 * launch the configuration and project are checked first, then VM, working directory, classpath,
 * boot path and VM arguments are gathered through the Java launching superclass. In debug mode two
 * free local TCP ports are chosen and passed to the VM as "-debugPorts p1 p2". After the VM
 * starts, its first process is wrapped in a JessDebugTarget that receives the same port pair.
 * Validation failures go through abort, which throws CoreException and stops the launch.
 */
package gov.zenvirio.jess.debug.launching;

import gov.zenvirio.jess.debug.model.JessDebugTarget;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.launching.AbstractJavaLaunchConfigurationDelegate;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMRunner;
import org.eclipse.jdt.launching.VMRunnerConfiguration;

/**
 * Launch configuration delegate for launching and debugging Jess programs.
 */
public class JessLaunchConfigurationDelegate extends AbstractJavaLaunchConfigurationDelegate {

    /**
     * These attribute keys are shared with the launch shortcut and the main tab; JESS_FILE_NAME
     * holds a project-relative script path.
     */
    public static final String JESS_FILE_NAME = "gov.zenvirio.jess.editor.launching.jessFileName";
    public static final String JESS_CLASS_NAME = "gov.zenvirio.jess.editor.launching.jessClassName";
    
    /**
     * Used whenever the configuration has no JESS_CLASS_NAME attribute.
     */
    static final String DEFAULT_JESS_CLASS_NAME = "jess.Main";
    
    /**
     * Start a VM to run the launch configuration.
     */
    public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
        // abort throws a CoreException, so none of the later steps run after a failed check.
        if (configuration == null)
            abort("No launch configuration specified", null, IJavaLaunchConfigurationConstants.ERR_UNSPECIFIED_LAUNCH_CONFIG);
        if (getJavaProject(configuration) == null)
            abort("Project not specified", null, IJavaLaunchConfigurationConstants.ERR_UNSPECIFIED_PROJECT);

        IVMInstall vm = verifyVMInstall(configuration);
        File workingDir = verifyWorkingDirectory(configuration);
        String workingDirName = workingDir.getAbsolutePath();

        // Create VM config
        IVMRunner runner = vm.getVMRunner(ILaunchManager.RUN_MODE);
        // The runner is requested in run mode even for debug launches, because debugging goes
        // through the Jess port pair handed to JessDebugTarget.
        if (runner == null)
            abort("VM runner does not exist", null, IJavaLaunchConfigurationConstants.ERR_VM_RUNNER_DOES_NOT_EXIST);
        
        String[] classpath = getClasspath(configuration);
        // Whitespace around the class name typed into the tab is stripped before it becomes the
        // VM's main class.
        String className = configuration.getAttribute(JESS_CLASS_NAME, DEFAULT_JESS_CLASS_NAME).trim();
        
        VMRunnerConfiguration runConfig = new VMRunnerConfiguration(className, classpath);
        runConfig.setWorkingDirectory(workingDirName);
        runConfig.setBootClassPath(getBootpath(configuration));

        Map vmAttributesMap = getVMSpecificAttributesMap(configuration);
        runConfig.setVMSpecificAttributesMap(vmAttributesMap);

        addVMArguments(runConfig, configuration);
        // The ports are null in run mode. They must be chosen before runner.run so that the VM's
        // arguments and the debug target below use the same pair.
        int[] ports = addProgramArguments(runConfig, configuration, mode);
        
        // Launch it.
        runner.run(runConfig, launch, monitor);

        // See if the launcher failed to start.
        IProcess[] processes = launch.getProcesses();
        // Without any registered process there is nothing to attach to, so the launch is treated
        // as failed.
        if (processes.length < 1)
            abort("Couldn't start VM", null, -1);
        
        if (ILaunchManager.DEBUG_MODE.equals(mode)) {
            try {
                // Get the process
                IProcess process = processes[0];
                // Creating the target connects to the debugged process on the chosen ports; an
                // IOException there aborts the launch.
                IDebugTarget target = new JessDebugTarget(launch, process, ports);
                launch.addDebugTarget(target);
            } catch (java.io.IOException ioe) {
                abort("Can't connect to debugged process:" + ioe.getMessage(), ioe, -1);
            }
        }
        monitor.done();
    }

    /**
     * The arguments go in a fixed order: debug flags, then the user's arguments, then the script
     * path. For example, a debug launch with ports 5000 and 5001 and user arguments "-x" gives
     * ["-debugPorts", "5000", "5001", "-x", "/ws/proj/rules.clp"].
     */
    private int[] addProgramArguments(VMRunnerConfiguration runConfig, ILaunchConfiguration configuration, String mode) throws CoreException {
        String jessFileName = verifyJessScript(configuration);
        ArrayList arguments = new ArrayList();
        int[] ports = addDebugArguments(arguments, mode);
        addProgramArguments(arguments, configuration);
        arguments.add(jessFileName);
        runConfig.setProgramArguments((String[]) arguments.toArray(new String[arguments.size()]));
        return ports;
    }

    private void addVMArguments(VMRunnerConfiguration runConfig, ILaunchConfiguration configuration) throws CoreException {
        String vmArguments = getVMArguments(configuration);
        // Variables such as ${workspace_loc} are expanded first; the result is then split with
        // quote-aware parsing.
        vmArguments = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(vmArguments);
        String[] parsedArguments = DebugPlugin.parseArguments(vmArguments);
        runConfig.setVMArguments(parsedArguments);
    }

    private void addProgramArguments(ArrayList arguments, ILaunchConfiguration configuration) throws CoreException {
        // A blank or missing attribute adds nothing, which skips the substitution and parsing
        // steps.
        String programArguments = configuration.getAttribute(IJavaLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS, "").trim();
        if (programArguments.length() > 0) {
            programArguments = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(programArguments);
            String[] parsedArguments = DebugPlugin.parseArguments(programArguments);
            arguments.addAll(Arrays.asList(parsedArguments));
        }
    }

    /**
     * Returns the port pair in debug mode and null in any other mode, in which case no flag is
     * added.
     */
    int[] addDebugArguments(ArrayList arguments, String mode) throws CoreException {
        if (ILaunchManager.DEBUG_MODE.equals(mode)) {
            int[] ports = findPorts();
            arguments.add("-debugPorts");
            arguments.add(String.valueOf(ports[0]));
            arguments.add(String.valueOf(ports[1]));
            return ports;
        } else {
            return null;
        }
    }
    
    private int[] findPorts() throws CoreException {
        try {
            // Port 0 asks the operating system for any free port. Both sockets are closed before
            // returning so that the launched process can bind those ports itself.
            java.net.ServerSocket debugSocket = new java.net.ServerSocket(0);
            java.net.ServerSocket eventSocket = new java.net.ServerSocket(0);
            
            try {
                return new int[] { debugSocket.getLocalPort(), eventSocket.getLocalPort() };
            } finally {
                debugSocket.close();
                eventSocket.close();
            }
        } catch (java.io.IOException ex) {
            abort("Can't find free TCP ports for connection to debugged process.", ex, -1);
            // This line is never reached, because abort always throws; it exists only to satisfy
            // the compiler.
            return null;            
        }
    }

    /**
     * Returns the Jess script as an absolute path in the file system.
     * @param configuration launch configuration being launched
     * @throws CoreException if the script is not specified, the project is
     * not specified, or the script cannot be found.
     * @return The Jess script as an absolute path in the file system.
     */
    private String verifyJessScript(ILaunchConfiguration configuration) throws CoreException {
        // A null default lets a missing attribute be told apart from one that is set.
        String jessFileName = configuration.getAttribute(JESS_FILE_NAME, (String) null);
        if (jessFileName == null)
            abort("Jess script file not specified", null, IJavaLaunchConfigurationConstants.ERR_UNSPECIFIED_MAIN_TYPE);
        IResource resource = getJessScriptResource(configuration);
        // The workspace resource is mapped to its location on disk. The check below then confirms
        // the file really exists there, not just in the workspace tree.
        org.eclipse.core.runtime.IPath path = resource.getLocation();
        File file = path.toFile();
        String absolutePath = null;
        if (file.exists())
            absolutePath = file.getAbsolutePath();
        else
            abort("Jess script file not found in filesystem", null, IJavaLaunchConfigurationConstants.ERR_UNSPECIFIED_MAIN_TYPE);
        return absolutePath;
    }

    /**
     * Returns the Jess script to run.
     */
    private IFile getJessScriptResource(ILaunchConfiguration configuration) throws CoreException {
        String jessFileName = configuration.getAttribute(JESS_FILE_NAME, ""); 
        IJavaProject project = getJavaProject(configuration);
        if (project == null)
            abort("Project not specified", null, IJavaLaunchConfigurationConstants.ERR_UNSPECIFIED_PROJECT);
        // The project-relative name stored by the shortcut or tab is resolved inside the
        // configured project; null means no such member.
        IFile file = (IFile) project.getProject().findMember(jessFileName);
        if (file == null)
            abort("Jess script file not found in project", null, IJavaLaunchConfigurationConstants.ERR_UNSPECIFIED_MAIN_TYPE);
        return file;
    }
}
