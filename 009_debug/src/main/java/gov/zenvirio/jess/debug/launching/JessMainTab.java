package gov.zenvirio.jess.debug.launching;

import gov.zenvirio.jess.debug.JessDebugPlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.ResourceListSelectionDialog;

/**
 * First tab of a Jess launch configuration.
 * Gives the name of the Jess file, and the project.
 */
public class JessMainTab extends AbstractLaunchConfigurationTab {


    private Text m_projText;

    Button m_projButton;

    private Text m_scriptText;

    private Text m_classText;

    Button m_scriptButton;
    /**
     * Button which allows the user to choose whether their programs execution will stop in the main method or not.
     */
    Button m_stopInMainCheckbox;

    /**
     * Every edit in a text field makes the dialog re-run isValid and refresh its buttons.
     */
    private ModifyListener m_modifyListener = new ModifyListener() {
        public void modifyText(ModifyEvent e) {
            updateLaunchConfigurationDialog();
        }
    };

    /**
     * Listener used for buttons and checkboxes on This tab for user interactions aside from typing into the text
     * fields of this tab.
     * 
     * @see SelectionAdapter
     */
    private SelectionAdapter m_selectionListener = new SelectionAdapter() {
        // One listener serves all buttons and the checkbox, so dispatch is by event source.
        public void widgetSelected(SelectionEvent e) {
            Object source = e.getSource();
            if (source == m_scriptButton) {
                scriptButtonPressed();
            } else if (source == m_projButton) {
                projectButtonPressed();
            } else if (source == m_stopInMainCheckbox) {
                updateLaunchConfigurationDialog();
            }
        }
    };

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        Font font = parent.getFont();
        Composite component = new Composite(parent, SWT.NONE);
        setControl(component);
        GridLayout projLayout = new GridLayout();
        // Labels span both columns, giving each label its own row. A text field and its Browse
        // button share the row below.
        projLayout.numColumns = 2;
        component.setLayout(projLayout);
        component.setFont(font);
        makeLabel(font, component, "Project:");
        m_projText = makeText(font, component);
        m_projButton = createPushButton(component, "Browse", null);
        m_projButton.addSelectionListener(m_selectionListener);
        createVerticalSpacer(component, 2);
        makeLabel(font, component, "Jess script:");
        m_scriptText = makeText(font, component);
        m_scriptButton = createPushButton(component, "Browse", null);
        m_scriptButton.addSelectionListener(m_selectionListener);
        makeLabel(font, component, "Jess main class:");
        m_classText = makeText(font, component);
        createVerticalSpacer(component, 2);
        m_stopInMainCheckbox = createCheckButton(component, "Start suspended");
        m_stopInMainCheckbox.addSelectionListener(m_selectionListener);
    }

    /**
     * Helper to create text widget.
     */
    private Text makeText(Font font, Composite component) {
        Text text = new Text(component, SWT.SINGLE | SWT.BORDER);
        GridData grid = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(grid);
        text.setFont(font);
        text.addModifyListener(m_modifyListener);
        return text;
    }

    /**
     * Helper to create label.
     */
    private void makeLabel(Font font, Composite component, String text) {
        GridData grid = new GridData();
        Label label = new Label(component, SWT.NONE);
        label.setText(text);
        grid.horizontalSpan = 2;
        label.setLayoutData(grid);
        label.setFont(font);
    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration)
     */
    public void initializeFrom(ILaunchConfiguration config) {
        // Each reader falls back to its default value and logs the error if the attribute cannot
        // be read.
        updateProjectFromConfig(config);
        updateScriptFromConfig(config);
        updateClassFromConfig(config);
        updateStopInMainFromConfig(config);
    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
     */
    public void performApply(ILaunchConfigurationWorkingCopy config) {
        config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, m_projText.getText());
        config.setAttribute(JessLaunchConfigurationDelegate.JESS_FILE_NAME, m_scriptText.getText());
        config.setAttribute(JessLaunchConfigurationDelegate.JESS_CLASS_NAME, m_classText.getText());
        // Stored as the string "true" or "false"; updateStopInMainFromConfig reads it back in that
        // form.
        config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_STOP_IN_MAIN, String.valueOf(m_stopInMainCheckbox
                .getSelection()));
    }

    /**
     * Set the project text from the project name attribute, or
     * an empty string if not found.
     */
    private void updateProjectFromConfig(ILaunchConfiguration config) {
        String projectName = "";
        try {
            projectName = config.getAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, "");
        } catch (CoreException ce) {
            JessDebugPlugin.log(ce);
        }
        m_projText.setText(projectName);
    }

    private void updateClassFromConfig(ILaunchConfiguration config) {
        String className = "";
        try {
            // A configuration without the attribute shows jess.Main.
            className = config.getAttribute(JessLaunchConfigurationDelegate.JESS_CLASS_NAME,
                    JessLaunchConfigurationDelegate.DEFAULT_JESS_CLASS_NAME);
        } catch (CoreException ce) {
            JessDebugPlugin.log(ce);
        }
        m_classText.setText(className);
    }
    
    private void updateScriptFromConfig(ILaunchConfiguration config) {
        String scriptName = "";
        try {
            scriptName = config.getAttribute(JessLaunchConfigurationDelegate.JESS_FILE_NAME, "");
        } catch (CoreException ce) {
            JessDebugPlugin.log(ce);
        }
        m_scriptText.setText(scriptName);
    }


    /**
     * Update the suspend checkbox based on the attribute setting found on the launch configuration.
     * 
     * @param config
     *            the configuration being updated
     */
    private void updateStopInMainFromConfig(ILaunchConfiguration config) {
        String stop = "false";
        try {
            stop = config.getAttribute(IJavaLaunchConfigurationConstants.ATTR_STOP_IN_MAIN, "false");
        } catch (CoreException ce) {
            JessDebugPlugin.log(ce);
        }
        // Any value other than exactly "true" leaves the box unchecked.
        m_stopInMainCheckbox.setSelection(stop.equals("true"));
    }

    /**
     * Show a dialog that lets the user select a project, and put the
     * chosen project's name into the project text field.
     */
    final void projectButtonPressed() {
        IProject project = chooseProject();
        if (project == null) {
            return;
        }
        String projectName = project.getName();
        m_projText.setText(projectName);
    }

    /**
     * Allow the user to choose a Jess script within the specified project.
     * The default project is the one in the project text field.
     */
    final void scriptButtonPressed() {
        IWorkspaceRoot workspace = ResourcesPlugin.getWorkspace().getRoot();
        
        // Browsing covers the whole workspace unless a project name has been entered.
        Object container = workspace;
        if (m_projText.getText().length() > 0) {
            IProject project = workspace.getProject(m_projText.getText());
            if (project != null)
                container = project;
        }
        ResourceListSelectionDialog dialog =  
            new ResourceListSelectionDialog(getShell(), (IContainer) container, IResource.FILE);
        dialog.open();
        Object[] result = dialog.getResult();
        // result is null when the dialog is cancelled.
        if (result != null && result.length > 0 && result[0] instanceof IFile) {
            IFile file = (IFile) result[0];
            // Stored relative to the project, matching the lookup the delegate performs with
            // findMember.
            String fileName = file.getProjectRelativePath().toString();
            m_scriptText.setText(fileName);
            // A file picked while browsing from the workspace root also sets the project field to
            // that file's project.
            if (! file.getProject().equals(container))
                m_projText.setText(file.getProject().getName());
        }
    }

    /**
     * Realize a project selection dialog and return the first selected
     * project, or null if there was none.
     */
    private IProject chooseProject() {
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        // A Java element label provider is used to label plain IProject entries.
        ILabelProvider labelProvider = new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_DEFAULT);
        ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), labelProvider);
        dialog.setTitle("Choose Project");
        dialog.setMessage("Choose the project contaning the Jess script to run");
        dialog.setElements(projects);
        IProject project = getProjectFromControl();
        if (project != null) {
            dialog.setInitialSelections(new Object[] { project });
        }
        if (dialog.open() == Dialog.OK) {
            // Only the first chosen project is used.
            return (IProject) dialog.getFirstResult();
        }
        return null;
    }

    /**
     * Get the project named in the control. Return null if no project
     * has been entered.
     */
    private IProject getProjectFromControl() {
        String projectName = m_projText.getText().trim();
        if (projectName.length() < 1) {
            return null;
        } else {
            return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        }
    }

    /**
     * Return whether the tab is valid. A check is performed that a named project exists and that the Jess script
     * name is not empty. Also, the Class Name is checked.
     * 
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#isValid(org.eclipse.debug.core.ILaunchConfiguration)
     */
    public boolean isValid(ILaunchConfiguration launchConfig) {
        // Messages from an earlier check are cleared first, so a fixed field no longer shows its
        // old error.
        setErrorMessage(null);
        setMessage(null);
        String name = m_projText.getText().trim();
        // An empty project name is accepted here; only a non-empty name has to refer to an
        // existing project.
        if (name.length() > 0) {
            if (!ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists()) {
                setErrorMessage("The named project doesn't exist");
                return false;
            }
        }
        name = m_scriptText.getText().trim();
        if (name.length() == 0) {
            setErrorMessage("Jess script must be specified");
            return false;
        }
        name = m_classText.getText().trim();
        if (name.length() == 0) {
            setErrorMessage("Jess class name must be specified");
            // The field is reset to the default class. setText fires the modify listener, which
            // re-validates, and the class check then passes.
            m_classText.setText("jess.Main");
            return false;
        }
        return true;
    }

    /**
     * Initialize default settings for a newly created launch configuration.
     * 
     * @param config
     *            launch configuration
     */
    private void initializeDefaults(IProject project, ILaunchConfigurationWorkingCopy config) {
        initializeDefaultVM(config);
        initializeProject(project, config);
        initializeScriptAndName(config);
    }

    /**
     * Initialize the project attribute
     */
    protected void initializeProject(IProject project, ILaunchConfigurationWorkingCopy config) {
        String name = null;
        if (project != null && project.exists()) {
            name = project.getName();
        }
        // With no existing project the attribute is set to null instead of a name.
        config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, name);
    }

    /**
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
     */
    public void setDefaults(ILaunchConfigurationWorkingCopy config) {
        IProject project = getContext();
        if (project == null) {
            // not going to fill in any attributes, but we need to initialise
            // the vm
            initializeDefaultVM(config);
        } else {
            initializeDefaults(project, config);
        }
    }

    /**
     * Return the project associated with the currently selected resource in the workbench, or null if
     * there is no selection or the current selected resource cannot be mapped to a project.
     */
    protected IProject getContext() {
        IWorkbenchPage page = getActivePage();
        if (page != null) {
            ISelection selection = page.getSelection();
            if (selection instanceof IStructuredSelection) {
                IStructuredSelection ss = (IStructuredSelection) selection;
                if (!ss.isEmpty()) {
                    Object obj = ss.getFirstElement();
                    if (obj instanceof IJavaElement) {
                        // Java elements are mapped through their underlying resource to a project. One
                        // without a resource, such as a class in a library archive, gives the project
                        // of its Java project.
                        IResource resource = ((IJavaElement) obj).getResource();
                        return resource != null ? resource.getProject() : ((IJavaElement) obj).getJavaProject().getProject();
                    } else if (obj instanceof IResource) {
                        return ((IResource) obj).getProject();
                    }
                }
            } else {
                // If no selection, maybe an open editor provides context
                IFile file = getFileBeingEdited();
                if (file != null) {
                    return file.getProject();
                }
            }
        }
        return null;
    }

    /**
     * Get the file in the active editor.
     * 
     * @return The file being edited, or null if no file editor is active.
     */
    protected IFile getFileBeingEdited() {
        IWorkbenchPage page = getActivePage();
        if (page != null) {
            IEditorPart part = page.getActiveEditor();
            if (part != null) {
                IEditorInput input = part.getEditorInput();
                if (input instanceof IFileEditorInput) {
                    return ((IFileEditorInput) input).getFile();
                }
            }
        }
        return null;
    }

    /**
     * Get the active page.
     * 
     * @return The active page, or null if nothing is active.
     */
    private IWorkbenchPage getActivePage() {
        // A missing workbench window or page anywhere in the chain surfaces as a
        // NullPointerException and is reported as null.
        try {
            return JessDebugPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
        } catch (NullPointerException npe) {
            return null;
        }
    }

    /**
     * Initialize script and name attributes, if possible.
     * If a Jess file is open in the active editor, it becomes the script
     * and gives the configuration its name.
     */
    private void initializeScriptAndName(ILaunchConfigurationWorkingCopy config) {
        IFile file = getFileBeingEdited();
        if (file != null) {
            IPath path = file.getProjectRelativePath();
            String name = path.toString();
            // The match is case-insensitive here, unlike the launch shortcut.
            if ("clp".equalsIgnoreCase(path.getFileExtension())) {
                config.setAttribute(JessLaunchConfigurationDelegate.JESS_FILE_NAME, name);

                // Example: "rules/foo.clp" gives the last segment "foo.clp", then "foo".
                // generateName then adjusts it if a configuration with that name already exists.
                // Because the extension matched, a '.' is always present.
                name = path.lastSegment();
                int index = name.lastIndexOf('.');
                name = name.substring(0, index);
                name = getLaunchConfigurationDialog().generateName(name);
                config.rename(name);
            }
        }
        
        // The main class is set to the default whether or not a script was found.
        config.setAttribute(JessLaunchConfigurationDelegate.JESS_CLASS_NAME, JessLaunchConfigurationDelegate.DEFAULT_JESS_CLASS_NAME);
    }

    /**
     * Set default VM specified in preference page.
     * 
     * @param config
     *            launch configuration
     */
    private void initializeDefaultVM(ILaunchConfigurationWorkingCopy config) {
        IVMInstall vmInstall = JavaRuntime.getDefaultVMInstall();
        if (vmInstall == null) {
            // With no default VM installed, both VM attributes are set to null.
            config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_VM_INSTALL_NAME, (String) null);
            config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_VM_INSTALL_TYPE, (String) null);
        } else {
            config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_VM_INSTALL_NAME, vmInstall.getName());
            config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_VM_INSTALL_TYPE, vmInstall.getVMInstallType()
                    .getId());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName()
     */
    public String getName() {
        return "Jess Application";
    }
}
