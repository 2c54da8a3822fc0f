/*
 * Eclipse UI plugin that keeps its most recently constructed instance in a static field for global
 * lookup.
 */
package gov.zenvirio.jess;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class JessPlugin extends AbstractUIPlugin
{
  private static JessPlugin s_plugin;
  
  public JessPlugin()
  {
    super();
    s_plugin = this;
  }
  
  public static JessPlugin getDefault()
  {
    // Null until the constructor has run once.
    return s_plugin;
  }
}
