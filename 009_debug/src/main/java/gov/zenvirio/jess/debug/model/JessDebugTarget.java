package gov.zenvirio.jess.debug.model;

import gov.zenvirio.jess.debug.JessDebugPlugin;
import gov.zenvirio.jess.debug.monitoring.ProtocolEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;

/**
 * An IDebugTarget for use with Jess debugging.
 *
 * This class is used when remote server debugging is being done.
 */
public class JessDebugTarget extends JessDebugElement implements IDebugTarget
{
	/**
	 * Socket used to send the debugger commands to the server.
	 */
	Socket m_debug;
	
	/**
	 * Socket used to receive asynchronous debug events from the server..
	 */
	private Socket m_event;
	
	/**
	 * The launch under which this process was launched.
	 */
	private final ILaunch m_launch;
	
	/**
	 * The process corresponding to this debug target.
	 */
	private final IProcess m_process;
	
	/**
	 * The thread corresponding to the debugged engine..
	 */
	private JessDebugThread m_thread;
	
	/**
	 * Where to write debugging commands.
	 */
	PrintWriter m_commandWriter;

	/**
	 * Where to get responses to commands.
	 */
	BufferedReader m_responseReader;

	/**
	 * Where to read event requests.
	 */
	private BufferedReader m_eventReader;

	/**
	 * Is this debug target suspended?
	 */
	private volatile boolean m_suspended;

	/**
	 * A faster cache of variable information.
	 *
	 * We keep information about recently used variables to save ourselves
	 * the time of making the server do a lot of fiddling with the stack.
	 * We invalidate this after executions, since we'd probably have to
	 * ask the server again anyway.
	 * 
	 * This is a Map of Integers (frame ID) to Maps of strings (var name)
	 * to strings (value printed representation).
	 */
	private Map m_frameData = Collections.synchronizedMap(new HashMap());

	/**
	 * Model ID for Jess debug target.
	 */
	public static final String DEBUG_MODEL_ID = "gov.zenvirio.jess.debug.application";
	
	/**
	 * A faster cache of fact information.
	 */
	private Map m_factData = Collections.synchronizedMap(new HashMap());

	/**
	 * Constructor for a server process debug target.
	 *
	 * @param launch The ILaunch object representing this process.
	 * @param process The IProcess object representing this system process.
	 * @param ports The ports to communicate over. ports[0] is the debug port,
	 * ports[1] is the event port.
	 */
	public JessDebugTarget(ILaunch launch, IProcess process, int [] ports)
	throws IOException
	{
		super(null);
		// The base class takes the target before this object exists, so null is passed and the
		// field is set here instead.
		m_target = this;
		m_launch = launch;
		m_process = process;
		
		// Retry connecting until the server is listening or the wait runs out.
		int wait = 10000;
		// Counts milliseconds slept. At 250 ms per failed attempt, a 10000 ms budget gives at most
		// 40 attempts, plus the time spent connecting.
		int counter = 0;
		InetAddress lh = InetAddress.getLoopbackAddress();
		while (counter < wait)
		{
			try { m_debug = new Socket(lh, ports[0]); }
			catch(IOException ioe)
			{
				try { Thread.sleep(250); }
				catch(InterruptedException ie)
				{
					// An interrupt ends the wait as a failed connection, so callers handle only
					// IOException.
					throw new IOException("Cancelled.");
				}
				counter += 250;
				continue;
			}
			break;
		}
		
		// m_debug stays null only if every attempt failed.
		if (m_debug == null)
			throw new IOException("Could not connect to server.");

		// The event port gets no retry. It must already be listening once the debug port has
		// accepted.
		try { m_event = new Socket(lh, ports[1]); }
		catch(IOException ioe)
		{
			// The debug socket is already open, so it is closed before the failure is passed on.
			m_debug.close();
			throw ioe;
		}
		m_commandWriter = new PrintWriter(m_debug.getOutputStream(), true);
		// A one-character buffer keeps the reader from holding much input beyond what has been
		// consumed.
		m_responseReader =
			new BufferedReader(new InputStreamReader(m_debug.getInputStream()),
								1);
		m_eventReader =
			new BufferedReader(new InputStreamReader(m_event.getInputStream()),
								1);
		// The thread must exist before the responder starts, because incoming events reach
		// setSuspended, which fires events on m_thread.
		m_thread = new JessDebugThread(this);
		
		DebugPlugin.getDefault().getBreakpointManager().
			addBreakpointListener(this);
			
		new Thread(new JessDebugEventResponder(this, m_eventReader)).start();

		JessDebugPlugin.getDefault().addDebugTarget(this);
	}

	/// IDebugTarget methods

	public IProcess getProcess() { return m_process; }
	public IThread [] getThreads()
	{ return new IThread [] { m_thread }; }
	public boolean hasThreads() { return true; }

	/// IDebugElement methods
	public ILaunch getLaunch() { return m_launch; }
	/**
	 * Falls back to "<stdin>" when the attribute is unset or the configuration cannot be read.
	 * Example: "rules.clp at localhost:5000/5001".
	 */
	public String getName()
	{
		String fileName = "<stdin>";
		try
		{
			fileName =
				m_launch.getLaunchConfiguration().getAttribute(
					"gov.zenvirio.jess.editor.launching.jessFileName", "<stdin>");
		}
		catch(CoreException core) {}

		StringBuffer tmp =
			new StringBuffer(fileName);
		tmp.append(" at localhost:");
		tmp.append(m_debug.getPort());
		tmp.append("/");
		tmp.append(m_event.getPort());
		return tmp.toString();
	}

	public boolean supportsBreakpoint(IBreakpoint breakpoint)
	{
		// Breakpoints are accepted only while the process is alive and only for this model
		// identifier.
		if (!isTerminated() &&
			breakpoint.getModelIdentifier().equals("gov.zenvirio.jess.debug"))
			return true;
		return false;
	}

	/// ITerminate methods
	public boolean canTerminate() { return m_process.canTerminate(); }
	public boolean isTerminated() { return m_process.isTerminated(); }
	public void terminate()
	throws DebugException
	{
		try
		{
			// terminated() runs even if sending fails. sendCommand does nothing once the process
			// has ended.
			sendCommand("quit");
		}
		finally
		{
			terminated();
		}
	}
	
	/// ISuspendResume methods
	public boolean canResume() { if (isTerminated() || !isSuspended()) return false; return true; }
	public boolean canSuspend() { if (isTerminated() || isSuspended()) return false; return true; }
	public boolean isSuspended()
	{
		return m_suspended;
	}

	void setSuspended(boolean value)
	{
		setSuspended(value, 0);
	}

	/**
	 * Suspending drops cached stack, variable and fact data, so the next view asks the server
	 * again. The one-argument form passes 0 as the event detail.
	 */
	synchronized void setSuspended(boolean value, int reason)
	{
		m_suspended = value;
		
		if (value)
		{
			clearProcessData();
			fireDebugEvent(m_thread, DebugEvent.SUSPEND, reason);
		}
		else
			fireDebugEvent(m_thread, DebugEvent.RESUME, reason);
	}
	
	private void clearProcessData()
	{
			clearStackData();
			clearVariableData();
			clearFactData();
	}
	
	private void clearVariableData()
	{
		m_frameData.clear();
	}
	
	private void clearFactData()
	{
	}
	
	private void clearStackData()
	{
		m_thread.setStackFrameData(null);
	}

	void setStepping(boolean value)
	{
		if (!value)
			clearProcessData();
		m_thread.setStepping(value);
	}
	
	public void resume()
	throws DebugException
	{
		sendCommand("resume");
	}

	public void suspend()
	throws DebugException
	{
		// A non-null empty string keeps getStackFrames from sending "stack" and yields zero
		// frames. It stays that way until a suspend clears it to null or real data arrives.
		m_thread.setStackFrameData("");
		sendCommand("suspend");
	}

	/// BreakpointListener methods
	public void breakpointAdded(IBreakpoint breakpoint)
	{
		if (supportsBreakpoint(breakpoint))
		{
			try
			{
				// Only enabled breakpoints are sent. Example command: "break 12 rules.clp".
				if (breakpoint.isEnabled())
				{
					IResource resource =
						breakpoint.getMarker().getResource();
					int lineNumber =
						((ILineBreakpoint)breakpoint).getLineNumber();
					sendCommand(
						new StringBuffer("break ").
							append(lineNumber).append(" ").
							append(resource.getName()).toString());
				}
			}
			catch(CoreException ce)
			{
				JessDebugPlugin.log(ce);
				// Any failure reading the marker ends the debug session.
				terminated();
			}
		}
	}

	public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta)
	{
		if (supportsBreakpoint(breakpoint))
		{
			try
			{
				IResource resource =
					breakpoint.getMarker().getResource();
				int lineNumber =
					((ILineBreakpoint)breakpoint).getLineNumber();
				sendCommand(
					new StringBuffer("unbreak ").
						append(lineNumber).append(" ").
						append(resource.getName()).toString());
			}
			catch(CoreException ce)
			{
				JessDebugPlugin.log(ce);
				terminated();
			}
		}
	}

	public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta)
	{
		if (supportsBreakpoint(breakpoint))
		{
			try
			{
				// A change is forwarded as an add or a remove, depending on the new enabled state.
				if (breakpoint.isEnabled())
					breakpointAdded(breakpoint);
				else
					breakpointRemoved(breakpoint, delta);
			}
			catch(CoreException ce)
			{
				JessDebugPlugin.log(ce);
				terminated();
			}
		}
	}

	/// IDebugTarget methods
	public boolean canDisconnect() { return false; }
	public void disconnect() {}
	public boolean isDisconnected() { return false; }
	public boolean supportsStorageRetrieval() { return false; }
	public IMemoryBlock getMemoryBlock(long startAddress, long length)
	{ return null; }

	/// Debug Server interaction methods
	/**
	 * Send a command to the remote debugger.
	 *
	 * @param command The command.
	 */
	public void sendCommand(final String command)
	throws DebugException
	{
		sendCommand(command, null);
	}

	/**
	 * Send a command to the remote debugger.
	 *
	 * @param command The command.
	 * @param info Information to pass along with the message.
	 */
	public void sendCommand(final String command, final String info)
	throws DebugException
	{
		// Returns silently after termination. Otherwise the command goes out on the sender thread in
		// the order of the calls, so the caller never blocks, and errors are only logged, never thrown.
		if (isTerminated()) return;

		final MutableMessageException e =
			new MutableMessageException();
		
		m_sender.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					// Holding m_debug pairs each command with the single reply line read back for
					// it.
					synchronized(m_debug)
					{
						JessDebugPlugin.
							getDefault().
							broadcastProtocolEvent(JessDebugTarget.this,
							dataSent(command, info),
							ProtocolEvent.SEND);

						m_commandWriter.println(command);
						// info is written without a newline, so the command itself must tell the
						// server how much follows. For example, print carries the length.
						if (info != null)
							m_commandWriter.print(info);
						m_commandWriter.flush();
						String result =
							m_responseReader.readLine();
						if (!"OK".equals(result))
						{
							e.setMessage(
								new StringBuffer("Sent '").
								append(dataSent(command, info)).
								append("', expected 'OK', got '").
								append(result).
								append("'").toString());
							communicationError(e);
						}
					}
				}
				catch(IOException ioe)
					{ communicationError(ioe); }
			}
		});
	}
	
	final String dataSent(String command, String info)
	{
		if (info == null)
			return command;
		else
		{
			// "\\n" is a literal backslash-n for display. Example: "print 0 2\n?x".
			return new StringBuffer(String.valueOf(command)).append("\\n").append(info).
				toString();
		}
	}

	/**
	 * Report a communications-related error in a more readable way.
	 */
	void communicationError(Exception e)
	{
		IStatus status =
			new Status(IStatus.ERROR, "gov.zenvirio.jess.debug",
					   -1,
					   "Communications error", e);
		JessDebugPlugin.log(status);
	}

	public JessDebugThread getThread() { return m_thread; }

	/**
	 * Should be called when the server first connects.
	 */
	public void initialSetup()
	{
		// Starts the session suspended, then pushes every existing breakpoint to the server.
		fireDebugEvent(this, DebugEvent.CREATE);
		m_target.setSuspended(true);

		IBreakpoint [] breakpoints = JessDebugPlugin.getBreakpoints();
		for(int i = 0; i < breakpoints.length; ++i)
			breakpointAdded(breakpoints[i]);
	}

	void breakpointHit(IBreakpoint breakpoint)
	{
		// Inform the thread about the breakpoints it hit.
		m_thread.setBreakpoints(new IBreakpoint [] { breakpoint });
	}

	void terminated()
	{
		// Cleared directly, so no RESUME event is fired on termination.
		m_suspended = false;
		
		DebugPlugin.getDefault().getBreakpointManager().
			removeBreakpointListener(this);

		JessDebugPlugin.getDefault().removeDebugTarget(this);

		fireDebugEvent(this, DebugEvent.TERMINATE);
	}
	
	/**
	 * Set the value of a variable in a frame.
	 *
	 * This method should only be called when a value arrives from
	 * the server.
	 */
	void setVariableValue(String name, String value, int frameno)
	{
		synchronized (m_frameData)
		{
			Integer frame = new Integer(frameno);
			
			Map data = (Map)m_frameData.get(frame);
			if (data == null)
			{
				data = Collections.synchronizedMap(new HashMap());
				m_frameData.put(frame, data);
			}
			data.put(name, value);
			// Wakes callers waiting in getVariableValue.
			m_frameData.notifyAll();
		}
	}

	/**
	 * Get the value of a variable in a frame, going to the server
	 * if there's no cached value.
	 */
	String getVariableValue(String name, int frameno)
	{
		synchronized(m_frameData)
		{
			try
			{
				// Only one variable request is outstanding at a time. Other callers poll every 100
				// ms until it ends.
				while (m_waitingForVariables)
					m_frameData.wait(100);
	
				String result = getVariableFromLocalStore(name, frameno);
				if (result == null)
				{
					// Sends "print <frame> <length>" followed by "?name". The length counts the
					// '?', so for x it is "print 0 2" then "?x".
					m_waitingForVariables = true;
					sendCommand(
						new StringBuffer("print ").
						append(frameno).append(" ").
						append(name.length() + 1).toString(),
						new StringBuffer("?").append(name).toString());
					// Waits at most 300 ms. A later reply is still cached and is returned by the
					// next call.
					m_frameData.wait(300);
				}
				else
					return result;
			}
			catch(DebugException jde) { }
			catch(InterruptedException ie) { }
			finally
			{
				m_waitingForVariables = false;
			}
	
			// Returns null if no reply came or the send failed, because those exceptions are
			// swallowed.
			return getVariableFromLocalStore(name, frameno);
		}
	}
	
	/**
	 * Look up a cached variable value without asking the server.
	 */
	private String getVariableFromLocalStore(String name, int frameno)
	{
		synchronized (m_frameData)
		{
			Integer frame = new Integer(frameno);
			Map values = (Map)m_frameData.get(frame);
			
			return values != null ?
				(String)values.get(name) : null;
		}
	}

	/**
	 * Make note of slot values from a fact.
	 *
	 * This method is called by the event listener when it gets the
	 * odd idea that we might have actually asked it for a fact.
	 */
	void setFactValue(int id, Map slots)
	{
		Integer k = new Integer(id);
		m_factData.put(k, slots);
		
		synchronized(m_factData)
		{
			// notify wakes a single caller waiting in getFactValue.
			m_factData.notify();
		}
	}
	
	/**
	 * Get the value of a fact.
	 */
	public Map getFactValue(int id)
	{
		try
		{
			synchronized(m_factData)
			{
				// Always asks the server, without checking the map first.
				m_target.sendCommand(
					new StringBuffer("fact ").append(id).toString());
				m_factData.wait(300);
			}
		}
		catch(DebugException e) {}
		catch(InterruptedException e) {}
		
		Integer k = new Integer(id);
		// Returns whatever is stored for id after the wait. This is null if nothing has arrived
		// for that id.
		return (Map)m_factData.get(k);
	}

	private boolean m_waitingForVariables = false;

	/**
	 * One thread at a time sends the queued commands, so they reach the server in order.
	 */
	private final Executor m_sender = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
}
