/*
 * Variable of a stack frame that reads its value from the frame while the frame is live and
 * otherwise shows "nil".
 */
package gov.zenvirio.jess.debug.model;

import org.eclipse.debug.core.model.IValue;

/**
 * IVariable implementation.
 */
public class JessDebugVariable extends AbstractJessVariable
{
	private JessDebugStackFrame m_frame;

	public JessDebugVariable(JessDebugStackFrame frame, String name)
	{
		super((JessDebugTarget)frame.getDebugTarget(), name);
		m_frame = frame;
	}

	public IValue getValue()
	{
		// Locking the frame keeps the liveness check and the value lookup together.
		synchronized(m_frame)
		{
			if (m_frame.isLive())
				return m_frame.getVariableValue(getName());
			else
				return new JessDebugValue(m_frame.m_target,
										   getName(), "nil");
		}
	}
}
