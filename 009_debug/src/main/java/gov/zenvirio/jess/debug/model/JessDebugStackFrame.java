/*
 * One Jess call-stack frame in the debug model, built from a single text record parsed once into
 * function, file, line and variable names. Stepping, resume, suspend and termination requests and
 * queries are passed to the target or its thread, so the frame keeps no run state beyond its live
 * flag. Variable values are fetched from or stored to the target by name together with this
 * frame's depth.
 */
package gov.zenvirio.jess.debug.model;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

public class JessDebugStackFrame extends JessDebugElement
   implements IStackFrame {

   private String m_data;
   private String m_function;
   private String m_filename;
   private int m_lineno;
   private IVariable[] m_variables;
   private final int m_depth;
   private boolean m_live = true;

   public JessDebugStackFrame(JessDebugTarget target, String data, int depth) {
      super(target);
      m_data = data;
      m_depth = depth;
      parseData(data);
   }

   private void parseData(String data) {
      StringTokenizer tokenizer = new StringTokenizer(data, ",|");
      m_function = tokenizer.nextToken();
      m_filename = tokenizer.nextToken();
      m_lineno = Integer.parseInt(tokenizer.nextToken());
      ArrayList variables = new ArrayList();
      while (tokenizer.hasMoreTokens()) {
         variables.add(new JessDebugVariable(this, tokenizer.nextToken()));
      }
      m_variables = (IVariable[]) variables.toArray(new IVariable[variables
         .size()]);
   }

   public IThread getThread() {
      return m_target.getThread();
   }

   public IVariable[] getVariables() {
      return m_variables;
   }

   public boolean hasVariables() {
      return true;
   }

   public int getLineNumber() {
      return m_lineno;
   }

   public int getCharStart() {
      return -1;
   }

   public int getCharEnd() {
      return -1;
   }

   /**
    * For the record above the label reads main (rules.clp: 12).
    */
   public String getName() {
      return m_function + " (" + m_filename + ": " + m_lineno + ")";
   }

   public IRegisterGroup[] getRegisterGroups() {
      return null;
   }

   public boolean hasRegisterGroups() {
      return false;
   }

   public boolean canStepInto() {
      return getThread().canStepInto();
   }

   public boolean canStepOver() {
      return getThread().canStepOver();
   }

   public boolean canStepReturn() {
      return false;
   }

   public boolean isStepping() {
      return getThread().isStepping();
   }

   public void stepInto() throws DebugException {
      getThread().stepInto();
   }

   public void stepOver() throws DebugException {
      getThread().stepOver();
   }

   public void stepReturn() {
   }

   public boolean canResume() {
      return m_target.canResume();
   }

   public boolean canSuspend() {
      return m_target.canSuspend();
   }

   public boolean isSuspended() {
      return m_target.isSuspended();
   }

   public void resume() throws DebugException {
      m_target.resume();
   }

   public void suspend() throws DebugException {
      m_target.suspend();
   }

   public boolean canTerminate() {
      return m_target.canTerminate();
   }

   public boolean isTerminated() {
      return m_target.isTerminated();
   }

   public void terminate() throws DebugException {
      getThread().terminate();
   }

   /**
    * invalidate and isLive are synchronized so a flag cleared on one thread is seen by readers on
    * another.
    */
   public synchronized void invalidate() {
      m_live = false;
   }

   public synchronized boolean isLive() {
      return m_live;
   }

   /**
    * Equality and hash use only the raw record text, so frames built from identical records are
    * equal even at different depths.
    */
   public boolean equals(Object obj) {
      if (obj instanceof JessDebugStackFrame) {
         String data = ((JessDebugStackFrame) obj).m_data;
         return m_data.equals(data);
      }
      return false;
   }

   public int hashCode() {
      return m_data.hashCode();
   }

   public String getFilename() {
      return m_filename;
   }

   public String getFunction() {
      return m_function;
   }

   /**
    * When the target is not suspended the value text stays null, but a JessDebugValue is still
    * returned, so callers get an object either way.
    */
   public synchronized IValue getVariableValue(String name) {
      String value = null;
      if (isSuspended()) {
         value = m_target.getVariableValue(name, m_depth);
      }
      return new JessDebugValue(m_target, name, value);
   }

   public int getDepth() {
      return m_depth;
   }

   public synchronized void setVariableValue(String name, String value) {
      m_target.setVariableValue(name, value, m_depth);
   }

}
