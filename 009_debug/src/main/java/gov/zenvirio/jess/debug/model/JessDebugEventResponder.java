/*
 * Reads the debugged Jess process's event stream line by line on its own thread and turns each
 * line into state changes on the debug target or its thread. Several events carry a payload after
 * their header line, either further lines or a counted block of characters, which the handlers
 * consume from the same reader before the next line is read. The text returned by processEvent,
 * payload included, is then broadcast as a received protocol event. Read failures are logged and
 * mark the target terminated.
 */
package gov.zenvirio.jess.debug.model;

import gov.zenvirio.jess.debug.JessDebugPlugin;
import gov.zenvirio.jess.debug.monitoring.ProtocolEvent;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

public class JessDebugEventResponder
   implements Runnable {
   private final JessDebugTarget m_target;
   private final BufferedReader m_eventSource;

   public JessDebugEventResponder(JessDebugTarget target,
      BufferedReader eventSource) {
      m_target = target;
      m_eventSource = eventSource;
   }

   /**
    * The loop variable starts as an empty string so the first check passes; a null from readLine
    * means the stream has ended and stops the loop.
    */
   public void run() {
      String event = "";
      while ((m_target.isTerminated() == false) && (event != null)) {
         try {
            JessDebugThread thread = m_target.getThread();
            if (thread.isStepping() == true) {
               thread.setStepping(false);
            }
            event = m_eventSource.readLine();

            if (event != null) {
               // The time is taken before processing, so it marks the arrival of the header rather
               // than the end of any payload a handler reads.
               long time = System.currentTimeMillis();
               event = processEvent(event);

               JessDebugPlugin.getDefault().broadcastProtocolEvent(thread,
                  event, ProtocolEvent.RECEIVE, time);
            }
         } catch (IOException ex) {
            JessDebugPlugin.log(ex);
            m_target.terminated();
         }
      }
   }

   /**
    * Order matters: SUSPENDED_STEP and SUSPENDED_BREAK are tested before the SUSPENDED prefix, and
    * RESUMED_STEP before RESUMED, or they would fall into the general suspend or resume case.
    * Unrecognised lines pass through unchanged.
    */
   String processEvent(String event) {
      if ("STARTED".equals(event)) {
         handleStartedEvent();
      } else if ("SUSPENDED_STEP".equals(event)) {
         m_target.setStepping(false);
      } else if ((event.startsWith("SUSPENDED_BREAK"))) {
         handleBreakpointEvent(event);
      } else if ((event.startsWith("SUSPENDED"))) {
         m_target.setSuspended(true);
      } else if ("RESUMED_STEP".equals(event)) {
         m_target.setStepping(true);
      } else if ((event.startsWith("RESUMED"))) {
         m_target.setSuspended(false);
      } else if ((event.startsWith("STACK "))) {
         handleStackEvent(event);
      } else if (event.startsWith("PRINT ")) {
         event = handlePrintEvent(event);
      } else if (event.startsWith("FACT ")) {
         event = handleFactEvent(event);
      } else if (event.startsWith("AGENDA ")) {
         event = handleAgendaEvent(event);
      } else if ("STOPPED".equals(event) || "QUIT".equals(event)) {
         m_target.terminated();
      }
      return event;
   }

   /**
    * In a header of the form AGENDA x 3 the third token gives the count, so three more lines are
    * read and appended, each followed by a newline.
    */
   private String handleAgendaEvent(String event) {
      StringBuffer fullEvent = new StringBuffer(event);
      fullEvent.append("\n");

      StringTokenizer tokens = new StringTokenizer(event, " \t");
      tokens.nextToken();
      tokens.nextToken();
      int count = Integer.parseInt(tokens.nextToken());
      try {
         for (int i = 0; i < count; ++i) {
            fullEvent.append(m_eventSource.readLine());
            fullEvent.append("\n");
         }
      } catch (IOException e) {
         JessDebugPlugin.log(e);
         m_target.terminated();
      }
      // trim drops the newline added after the last appended line.
      return fullEvent.toString().trim();
   }

   /**
    * Header form is FACT id head slotCount. Each slot then arrives as a line holding its name and
    * a character count, followed by exactly that many characters, which may span lines; slots go
    * into the map in the order received.
    */
   private String handleFactEvent(String event) {
      StringBuffer fullEvent = new StringBuffer(event);
      fullEvent.append("\n");

      StringTokenizer tokens = new StringTokenizer(event, " \t");
      tokens.nextToken();
      int id = Integer.parseInt(tokens.nextToken());
      String head = tokens.nextToken();
      int numSlots = Integer.parseInt(tokens.nextToken());
      Map fact = new LinkedHashMap();
      // the fact's head is kept in the slot map under a reserved key
      fact.put("__head", head);
      try {
         for (int i = 0; i < numSlots; ++i) {
            String header = m_eventSource.readLine();
            fullEvent.append(header);
            fullEvent.append("\n");
            tokens = new StringTokenizer(header, " \t");
            String slotName = tokens.nextToken();
            int count = Integer.parseInt(tokens.nextToken());
            char[] data = new char[count];
            readFully(data);
            fullEvent.append(data);
            fact.put(slotName, new String(data));
         }
         // Reached only when every slot was read; a failure part way through leaves the fact unset
         // and terminates the target.
         m_target.setFactValue(id, fact);
      } catch (Exception ioe) {
         JessDebugPlugin.log(ioe);
         m_target.terminated();
      }
      return fullEvent.toString().trim();
   }

   private void handleStartedEvent() {
      try {
         ILaunch launch = m_target.getLaunch();
         ILaunchConfiguration config = launch.getLaunchConfiguration();
         // The stop-in-main attribute of the launch configuration decides whether the process is
         // resumed at once; initialSetup runs first in both cases.
         String startSuspended = (config.getAttribute(
            IJavaLaunchConfigurationConstants.ATTR_STOP_IN_MAIN, "false"));
         m_target.initialSetup();
         if (startSuspended.equals(String.valueOf(true)) == false) {
            m_target.resume();
         }
      } catch (CoreException ex) {
         JessDebugPlugin.log(ex);
         m_target.terminated();
      }
   }

   /**
    * Header form is SUSPENDED_BREAK line count, followed by count characters holding the file
    * name. Each registered breakpoint whose resource name and line both match is reported as hit,
    * and the target is then suspended with BREAKPOINT detail even when none matched.
    */
   private void handleBreakpointEvent(String event) {
      try {
         StringTokenizer tokens = new StringTokenizer(event, " \t");
         tokens.nextToken();
         int lineno = Integer.parseInt(tokens.nextToken());
         int count = Integer.parseInt(tokens.nextToken());
         char[] data = new char[count];
         readFully(data);
         String path = new String(data);

         IBreakpoint[] breakpoints = JessDebugPlugin.getBreakpoints();
         for (int i = 0; i < breakpoints.length; i++) {
            ILineBreakpoint breakpoint = (ILineBreakpoint) breakpoints[i];
            try {
               if (breakpoint.getMarker().getResource().getName().equals(path)) {
                  if (breakpoint.getLineNumber() == lineno) {
                     m_target.breakpointHit(breakpoint);
                  }
               }
            } catch (CoreException ex) {
               JessDebugPlugin.log(ex);
               m_target.terminated();
            }
         }
         m_target.setSuspended(true, DebugEvent.BREAKPOINT);
      } catch (IOException ioe) {
         JessDebugPlugin.log(ioe);
         m_target.terminated();
      }
   }

   /**
    * Header form is PRINT frame name length, then length characters of value. A leading ? is
    * dropped from the name, so PRINT 0 ?x 2 followed by 42 stores 42 for x in frame 0.
    */
   private String handlePrintEvent(String event) {
      StringBuffer fullEvent = new StringBuffer(event);
      fullEvent.append("\n");

      StringTokenizer tokens = new StringTokenizer(event, " \t");
      tokens.nextToken();
      int frame = Integer.parseInt(tokens.nextToken());
      String varName = tokens.nextToken();
      if (varName.startsWith("?")) {
         varName = varName.substring(1);
      }
      String varLength = tokens.nextToken();
      try {
         int count = Integer.parseInt(varLength);
         char[] data = new char[count];
         readFully(data);

         m_target.setVariableValue(varName, new String(data), frame);
         fullEvent.append(data);
      } catch (Exception ioe) {
         JessDebugPlugin.log(ioe);
         m_target.terminated();
      }

      return fullEvent.toString().trim();
   }

   /**
    * Fills data from the event stream. A single read may return fewer characters when the data
    * arrives in more than one chunk, so it reads until all are in.
    */
   private void readFully(char[] data) throws IOException {
      int n = 0;
      while (n < data.length) {
         int read = m_eventSource.read(data, n, data.length - n);
         if (read < 0) {
            throw new EOFException();
         }
         n += read;
      }
   }

   /**
    * The rest of the line after STACK is handed to the thread as is.
    */
   private void handleStackEvent(String event) {
      String frameData = event.substring("STACK ".length());
      m_target.getThread().setStackFrameData(frameData);
   }

}
