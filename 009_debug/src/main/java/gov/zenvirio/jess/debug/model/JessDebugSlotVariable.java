/*
 * One slot of a fact shown as a debug variable: the value text is wrapped once at construction and
 * the same value object is returned on every getValue.
 */
package gov.zenvirio.jess.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;

public class JessDebugSlotVariable extends AbstractJessVariable {

   private IValue m_value;

   public JessDebugSlotVariable(JessDebugTarget target, String name,
      String value) {
      super(target, name);
      m_value = new JessDebugValue(target, name, value);
   }

   public IValue getValue() throws DebugException {
      return m_value;
   }
}
