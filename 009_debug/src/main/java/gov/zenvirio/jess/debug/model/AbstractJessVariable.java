/*
 * Base for read-only Jess debug variables: it holds the name, reports the type as jess.Value,
 * refuses every edit and builds its label from whatever value the subclass's getValue returns.
 */
package gov.zenvirio.jess.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

public abstract class AbstractJessVariable extends JessDebugElement
   implements IVariable {
   private String m_name;

   public AbstractJessVariable(JessDebugTarget target, String name) {
      super(target);
      m_name = name;
   }

   public String getName() {
      return m_name;
   }

   public String getReferenceTypeName() {
      return "jess.Value";
   }

   public boolean hasValueChanged() {
      return false;
   }

   public void setValue(String expression) {
   }

   public void setValue(IValue value) {
   }

   public boolean supportsValueModification() {
      return false;
   }

   public boolean verifyValue(String expression) {
      return false;
   }

   public boolean verifyValue(IValue value) {
      return false;
   }

   /**
    * If getValue throws a DebugException the label falls back to ERROR, so a variable x whose
    * lookup fails shows as x = ERROR.
    */
   public String getLabel() {
      String value = "ERROR";
      try {
         value = getValue().getValueString();
      } catch (DebugException e) {
      }
      return getName() + " = " + value;
   }

}
