/*
 * Adapter factory that returns a new JessBreakpointAdapter for any TextEditor, whatever adapter
 * type is requested, and null for every other object. The one advertised adapter type,
 * IToggleBreakpointsTarget, is resolved once in the static initializer and cached in targetClass.
 */
package gov.zenvirio.jess.debug;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.editors.text.TextEditor;

public class JessBreakpointAdapterFactory implements IAdapterFactory {

  private static final Class[] ADAPTER_LIST;
  static Class targetClass;

  static {
    Class[] list = new Class[1];
    Class clazz = targetClass;
    if (clazz == null) {
      try {
        clazz = Class.forName("org.eclipse.debug.ui.actions.IToggleBreakpointsTarget");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      targetClass = clazz;
    }
    list[0] = clazz;
    ADAPTER_LIST = list;
  }

  public Object getAdapter(Object adaptableObject, Class adapterType) {
    if (adaptableObject instanceof TextEditor) {
      return new JessBreakpointAdapter();
    }
    return null;
  }

  public Class[] getAdapterList() {
    return ADAPTER_LIST;
  }
}
