/*
 * Common base for the Jess debug model: each element keeps the debug target it belongs to and
 * takes its launch from it, answers adapter lookups, and offers helpers that post debug events
 * through the platform debug plugin or raise a DebugException tagged with this plugin's bundle
 * name. Subclasses supply getName.
 */
package gov.zenvirio.jess.debug.model;

import gov.zenvirio.jess.debug.JessDebugPlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IDebugTarget;

public abstract class JessDebugElement
   implements IDebugElement, IAdaptable {
   protected JessDebugTarget m_target;

   public JessDebugElement(JessDebugTarget target) {
      m_target = target;
   }

   public IDebugTarget getDebugTarget() {
      return m_target;
   }

   public ILaunch getLaunch() {
      return m_target.getLaunch();
   }

   public abstract String getName();

   public Object getAdapter(Class adapter) {
      // IDebugElement and ILaunch (the element's own launch) are answered directly. Every other type
      // goes to the platform adapter manager, which may return null.
      if (adapter == IDebugElement.class) {
         return this;
      }
      if (adapter == ILaunch.class) {
         return getLaunch();
      }
      return Platform.getAdapterManager().getAdapter(this, adapter);
   }

   /**
    * Every element of this model reports the same identifier, which the debug platform uses to
    * match elements to the presentation registered for the model.
    */
   public String getModelIdentifier() {
      return "gov.zenvirio.jess.debug.application";
   }

   /**
    * Each call posts a set holding one event; the variant with a detail lets listeners tell, for
    * example, a breakpoint suspend from a step end.
    */
   protected void fireDebugEvent(Object source, int code) {
      DebugPlugin manager = DebugPlugin.getDefault();
      manager.fireDebugEventSet(new DebugEvent[] { new DebugEvent(source,
            code)});
   }

   protected void fireDebugEvent(Object source, int code, int detail) {
      DebugPlugin manager = DebugPlugin.getDefault();
      manager.fireDebugEventSet(new DebugEvent[] { new DebugEvent(source,
            code, detail)});
   }

   /**
    * This helper does not return normally: it wraps message and cause in an ERROR status with code
    * 120, so callers can use it where a failure must end the method.
    */
   protected void abort(String message, Throwable ex) throws DebugException {
      throw new DebugException(new Status(Status.ERROR, JessDebugPlugin
         .getDefault().getBundle().getSymbolicName(), 120, message, ex));
   }

}
