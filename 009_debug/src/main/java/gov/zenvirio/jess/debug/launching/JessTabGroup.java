package gov.zenvirio.jess.debug.launching;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;
import org.eclipse.jdt.debug.ui.launchConfigurations.JavaArgumentsTab;
import org.eclipse.jdt.debug.ui.launchConfigurations.JavaClasspathTab;
import org.eclipse.jdt.debug.ui.launchConfigurations.JavaJRETab;

/**
 * Tabs of a Jess launch configuration: the Jess main tab, then the Java arguments, JRE and
 * classpath tabs whose attributes JessLaunchConfigurationDelegate reads, source lookup and common.
 */
public class JessTabGroup extends AbstractLaunchConfigurationTabGroup {
    public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
        setTabs(new ILaunchConfigurationTab[] { new JessMainTab(), new JavaArgumentsTab(), new JavaJRETab(),
                new JavaClasspathTab(), new SourceLookupTab(), new CommonTab() });
    }
}
