package gov.zenvirio.jess.debug.model;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;

/**
 * Represents a thread in the debugger. We don't really support
 * multiple threads so much as we assume the presence of a main
 * thread for users of the editor. Methods are organized according
 * to the interfaces they implement.
 *
 * These are mostly passes-through to the debug target.
 */
public class JessDebugThread extends JessDebugElement implements IThread
{
	/**
	 * Are we in a stepping mode?
	 */
	private boolean m_stepping;
	/**
	 * Where we store temporary stack frame data.
	 */
	private String m_stackFrameData;
	/**
	 * The debug frames for this thread.
	 */
	private JessDebugStackFrame [] m_frames;
	/**
	 * The breakpoints the thread has hit.
	 */
	private IBreakpoint [] m_breakpoints;

	/**
	 * Create a thread.
	 */
	public JessDebugThread(JessDebugTarget target)
	{
		super(target);
		System.out.println("Creating thread " + hashCode());
	}

	/**
	 * Get the stack frames for this thread.
	 */
	public IStackFrame [] getStackFrames()
	{
		// Frames exist only while the target is suspended and the process is alive.
		if (!isSuspended() || isTerminated())
			return new IStackFrame [0];

		synchronized(this)
		{
			try
			{
				// Only one "stack" request is outstanding at a time. Other callers poll every 100
				// ms.
				while (m_waitingForStackData)
					wait(100);

				if (m_stackFrameData == null)
				{
					m_waitingForStackData = true;
					m_target.sendCommand("stack");
					// Waits up to 300 ms for setStackFrameData, which calls notifyAll.
					wait(300);
				}

				if (m_stackFrameData != null)
				{
					if (m_frames == null)
					{
						// Frame descriptions are separated by ';', since a frame puts its
						// variables after '|'.
						StringTokenizer tok
						  = new StringTokenizer(m_stackFrameData, ";");
						// Index 0 is the top frame, as getTopStackFrame relies on.
						int current_index = 0;
						ArrayList array = new ArrayList();
						while (tok.hasMoreTokens())
						{
							String line = tok.nextToken();
							array.add(
								new JessDebugStackFrame(
									m_target,
									line,
									current_index));
							current_index++;
						}

						m_frames =
							(JessDebugStackFrame [])
								array.toArray(
									new JessDebugStackFrame[
										array.size()]);
					}
				}

				// Can be null when no data arrived in time. hasStackFrames allows for that.
				return m_frames;
			}
			catch(DebugException jde)
				{ }
			catch(InterruptedException ie) {}
			finally
			{
				// Runs on timeout and on error too, so waiting callers are released.
				m_waitingForStackData = false;
				notifyAll();
			}
			return new IStackFrame [0];
		}
	}

	/**
	 * New data discards the parsed frames, so the next getStackFrames parses again.
	 */
	synchronized void setStackFrameData(String data)
	{
		m_stackFrameData = data;
		invalidateStackFrames();
		notifyAll();
	}
	
	private void invalidateStackFrames()
	{
		if (m_frames != null)
		{
			for(int i = 0; i < m_frames.length; ++i)
				m_frames[i].invalidate();
			m_frames = null;
		}
	}
	
	/**
	 * Do we have stack frames?
	 */
	public synchronized boolean hasStackFrames()
	{
		IStackFrame [] frames = getStackFrames();
		return (frames != null && frames.length > 0) ? true : false;
	}

	/**
	 * Thread priority; always 0.
	 */
	public int getPriority() { return 0; }
	
	public synchronized IStackFrame getTopStackFrame()
	{
		if (isSuspended() && !isTerminated())
		{
			IStackFrame [] frames = getStackFrames();
			if (frames != null && frames.length > 0)
				return frames[0];
		}
		return null;
	}

	public String getName()
	{
		StringBuffer buf =
			new StringBuffer("Thread [main]");
		if (isTerminated())
			buf.append(" (Terminated)");
		else if (isSuspended())
			buf.append(" (Suspended)");
		return buf.toString();
	}

	/**
	 * What breakpoints have we hit?
	 */
	public IBreakpoint [] getBreakpoints() { return m_breakpoints; }
	
	void setBreakpoints(IBreakpoint [] breakpoints)
	{
		m_breakpoints = breakpoints;
	}

	/// ISuspendResume methods
	public boolean canResume() { return m_target.canResume(); }
	public boolean canSuspend() { return m_target.canSuspend(); }
	public boolean isSuspended() { return m_target.isSuspended(); }
	public void resume()
	throws DebugException
	{
		m_target.resume();
	}
	public void suspend()
	throws DebugException
	{
		m_target.suspend();
	}

	/// IStep methods
	public boolean canStepInto() { return isSuspended(); }
	public boolean canStepOver() { return isSuspended(); }
	public boolean canStepReturn() { return false; }
	public boolean isStepping() { return m_stepping; }
	public void stepInto()
	throws DebugException
	{
		m_target.sendCommand("step");
	}
	public void stepOver()
	throws DebugException
	{
		m_target.sendCommand("stepo");
	}
	public void stepReturn()
	{}

	/// ITerminate methods.
	public boolean canTerminate() { return m_target.canTerminate(); }
	public boolean isTerminated() { return m_target.isTerminated(); }
	public void terminate()
	throws DebugException
	{ m_target.terminate(); }

	/**
	 * Called by JessDebugTarget to inform us that stepping is
	 * occurring.
	 */
	void setStepping(boolean value)
	{
		m_stepping = value;
		// Entering step mode reports a step-over resume, and leaving it reports a step-end
		// suspend.
		if (value)
			fireDebugEvent(this, DebugEvent.RESUME, DebugEvent.STEP_OVER);
		else
			fireDebugEvent(this, DebugEvent.SUSPEND, DebugEvent.STEP_END);
	}

	private boolean m_waitingForStackData = false;
}
