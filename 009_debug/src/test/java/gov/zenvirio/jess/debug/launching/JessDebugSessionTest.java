/*
 * Drives the Jess debug model end to end: start writes a small rule script, runs jess.Main in a
 * child JVM with the debug arguments JessLaunchConfigurationDelegate builds, and attaches a
 * JessDebugTarget to the two ports those arguments name. The target updates its state on its own
 * event thread, so tests poll through await instead of reading once. Two tests act as the server
 * themselves on loopback sockets to check command order and the reassembly of split event data.
 * The rest drive the breakpoint adapter, main tab, delegate and plugin.xml through reflective
 * proxies.
 */
package gov.zenvirio.jess.debug.launching;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.zenvirio.jess.debug.JessBreakpointAdapter;
import gov.zenvirio.jess.debug.JessDebugLineBreakpoint;
import gov.zenvirio.jess.debug.JessDebugPlugin;
import gov.zenvirio.jess.debug.agenda.AgendaContentProvider;
import gov.zenvirio.jess.debug.caview.ActivationData;
import gov.zenvirio.jess.debug.model.JessDebugElement;
import gov.zenvirio.jess.debug.model.JessDebugStackFrame;
import gov.zenvirio.jess.debug.model.JessDebugTarget;
import gov.zenvirio.jess.debug.model.JessDebugThread;
import gov.zenvirio.jess.debug.monitoring.ProtocolEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The debug model against a real jess.Main on loopback ports, headless: DebugPlugin and JessDebugPlugin are
 * created by hand, and protocol events are collected instead of going to the workbench display.
 */
public class JessDebugSessionTest {
    static final String SCRIPT = "(deftemplate item (slot name) (slot count))\n" + "(defrule show\n"
            + "  ?f <- (item (name ?n))\n" + "  =>\n" + "  (printout t ?n crlf))\n"
            + "(assert (item (name box) (count 3)))\n" + "(assert (item (name cup) (count 1)))\n" + "(run)\n";
    /**
     * The event thread adds while tests read, so each iteration also takes the list's lock, as the
     * agenda and split-data tests do.
     */
    static final List<ProtocolEvent> s_events = Collections.synchronizedList(new ArrayList<ProtocolEvent>());
    /**
     * Returned by the plug-in's getWorkbench; null unless a test sets it, and reset after each
     * test.
     */
    static IWorkbench s_workbench;

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();
    private Process m_jess;
    private File m_out;

    @BeforeClass
    public static void plugins() {
        new DebugPlugin();
        // The subclass collects protocol events in s_events and answers getWorkbench from
        // s_workbench.
        new JessDebugPlugin() {
            public void broadcastProtocolEvent(JessDebugElement src, String data, int direction, long when) {
                s_events.add(new ProtocolEvent(src, data, direction, when));
            }

            public IWorkbench getWorkbench() {
                return s_workbench;
            }
        };
    }

    @After
    public void stop() {
        // A test may end with jess.Main still suspended at the breakpoint.
        if (m_jess != null)
            m_jess.destroyForcibly();
        s_workbench = null;
    }

    @Test
    public void debugSessionStopsAtBreakpointShowsFramesAndVariablesAndRunsToTheEnd() throws Exception {
        // Registered before start, which waits for jess.Main to stop at it.
        JessDebugLineBreakpoint breakpoint = breakpoint(5);
        JessDebugTarget target = start();
        IStackFrame[] frames = await(() -> target.getThread().getStackFrames());
        assertEquals(2, frames.length);
        JessDebugStackFrame top = (JessDebugStackFrame) frames[0];
        assertEquals(5, top.getLineNumber());
        assertEquals("rules.clp", top.getFilename());
        // Values arrive asynchronously, so each read is polled; n is bound to cup in the first
        // activation.
        assertEquals("cup", await(() -> variable(top, "n").getValue().getValueString()));
        IVariable[] slots = await(() -> variable(top, "f").getValue().getVariables());
        assertEquals("name = cup", ((gov.zenvirio.jess.debug.model.AbstractJessVariable) slots[1]).getLabel());

        // With the breakpoint removed, the box activation runs without stopping, so the process
        // ends and writes both names.
        target.breakpointRemoved(breakpoint, null);
        target.resume();
        // Boolean.TRUE rather than true, so the callable can yield null while the target is still
        // running.
        await(() -> target.isTerminated() ? Boolean.TRUE : null);
        // Output and stderr both go to out.txt, so any error text from Jess would break this
        // comparison.
        assertEquals(Arrays.asList("cup", "box"), Files.readAllLines(m_out.toPath()));
    }

    @Test
    public void threadSuspendedAtBreakpointAdaptsToItsLaunch() throws Exception {
        breakpoint(5);
        JessDebugTarget target = start();
        // the debug UI brings up the Debug perspective on a SUSPEND only when the event's source adapts to its launch
        assertSame(target.getLaunch(), target.getThread().getAdapter(ILaunch.class));
    }

    @Test
    public void suspendedStateIsReadWhileTheEventThreadHoldsTheTarget() throws Exception {
        breakpoint(5);
        JessDebugTarget target = start();
        // on a breakpoint the event thread holds the target while it waits for the frames a view's job holds
        synchronized (target) {
            // isSuspended runs on another thread while this one holds the target's monitor; the 10
            // s limit fails the test if that read needs the same lock.
            FutureTask<Boolean> read = new FutureTask<Boolean>(target::isSuspended);
            new Thread(read).start();
            assertTrue(read.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void topFrameIsNullWhenTheFramesAreGoneBeforeItIsRead() throws Exception {
        breakpoint(5);
        // a step or terminate between the check for frames and the read empties them
        JessDebugThread thread = new JessDebugThread(start()) {
            public boolean hasStackFrames() {
                return true;
            }

            public IStackFrame[] getStackFrames() {
                return new IStackFrame[0];
            }
        };
        // The test expects null from getTopStackFrame for an empty frame array even though
        // hasStackFrames answered true.
        assertNull(thread.getTopStackFrame());
    }

    @Test
    public void agendaEventListsTheWaitingActivationWithItsFactSlots() throws Exception {
        breakpoint(5);
        JessDebugTarget target = start();
        // The reply comes back as an AGENDA protocol event, polled for in s_events.
        target.sendCommand("agenda 10");
        ProtocolEvent agenda = await(() -> {
            synchronized (s_events) {
                for (ProtocolEvent e : s_events)
                    if (ProtocolEvent.AGENDA.equals(e.getType()))
                        return e;
            }
            return null;
        });
        // The header names module MAIN and one activation: with cup's activation held at the
        // breakpoint, only box's waits.
        assertTrue(agenda.getData(), agenda.getData().startsWith("AGENDA MAIN 1\n"));
        AgendaContentProvider provider = new AgendaContentProvider();
        ArrayList input = new ArrayList(Arrays.asList(new ActivationData(agenda, 0)));
        provider.inputChanged(null, null, input);
        // The activation's first child is its rule, and children[1] is its first fact, whose
        // children are slot labels.
        Object[] children = provider.getChildren(provider.getElements(input)[0]);
        assertEquals("MAIN::show", children[0].toString());
        assertEquals(Arrays.asList("name = box", "count = 3"), Arrays.asList(provider.getChildren(children[1])));
        target.terminate();
        // Waits for the process to exit, so no jess.Main outlives the test.
        await(() -> m_jess.isAlive() ? null : Boolean.TRUE);
    }

    @Test
    public void commandsReachTheServerInTheOrderTheyWereSent() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // The test acts as jess.Main: two loopback server sockets on free ports take the debug
        // command channel and the event channel.
        try (ServerSocket debug = new ServerSocket(0, 50, loopback); ServerSocket events = new ServerSocket(0, 50, loopback)) {
            // process(null) never reports terminated, since isTerminated needs a live Process.
            JessDebugTarget target = new JessDebugTarget(launch("p"), process(null),
                    new int[] { debug.getLocalPort(), events.getLocalPort() });
            List<String> sent = new ArrayList<String>();
            for (int i = 1; i <= 20; i++)
                sent.add("break " + i + " rules.clp");
            sent.add("resume");
            // All 21 commands are sent before the test accepts either connection.
            for (String command : sent)
                target.sendCommand(command);
            try (Socket s = debug.accept(); Socket e = events.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                List<String> received = new ArrayList<String>();
                for (int i = 0; i < sent.size(); i++) {
                    received.add(in.readLine());
                    // Each command is answered with OK as it is read, so the order read is the
                    // order the target sent.
                    out.println("OK");
                }
                assertEquals(sent, received);
                // QUIT on the event channel ends the session from the server side before the
                // sockets close.
                new PrintWriter(e.getOutputStream(), true).println("QUIT");
            }
        }
    }

    @Test
    public void eventDataSplitAcrossSocketReadsIsReadWhole() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket debug = new ServerSocket(0, 50, loopback); ServerSocket events = new ServerSocket(0, 50, loopback)) {
            JessDebugTarget target = new JessDebugTarget(launch("p"), process(null),
                    new int[] { debug.getLocalPort(), events.getLocalPort() });
            try (Socket s = debug.accept(); Socket e = events.accept()) {
                OutputStream out = e.getOutputStream();
                // the counted data of a print and of a fact event each arrive in two chunks
                for (String chunk : new String[] { "PRINT 0 ?n 5\nab", "cdeFACT 3 item 1\nname 5\nab", "cdeQUIT\n" }) {
                    out.write(chunk.getBytes());
                    out.flush();
                    // The pause puts each chunk in its own read, splitting "abcde" after "ab" in
                    // both events; the last number on each event's final header line counts its
                    // data characters, 5 here.
                    Thread.sleep(200);
                }
                List<String> received = await(() -> {
                    List<String> data = new ArrayList<String>();
                    synchronized (s_events) {
                        for (ProtocolEvent event : s_events)
                            if (event.getSource() == target.getThread())
                                data.add(event.getData());
                    }
                    // Waits until QUIT is the last event, so every earlier event has arrived.
                    return data.size() > 0 && data.get(data.size() - 1).endsWith("QUIT") ? data : null;
                });
                // Each event's data must come back whole: its header lines, a newline, then all
                // five counted characters.
                assertEquals(Arrays.asList("PRINT 0 ?n 5\nabcde", "FACT 3 item 1\nname 5\nabcde", "QUIT"), received);
            }
        }
    }

    @Test
    public void togglingInAnEditorOfAFileOutsideTheWorkspaceLeavesTheBreakpoints() throws Exception {
        JessDebugLineBreakpoint breakpoint = breakpoint(5);
        // An input that answers null to every call, as one with no workspace file would.
        IEditorInput input = stub(IEditorInput.class, (name, args) -> null);
        new JessBreakpointAdapter().toggleBreakpointOnLine(stub(IEditorPart.class, (name, args) -> input), 5);
        assertArrayEquals(new IBreakpoint[] { breakpoint }, JessDebugPlugin.getBreakpoints());
    }

    @Test
    public void aSelectedLibraryClassGivesTheProjectOfItsJavaProject() throws Exception {
        IProject project = stub(IProject.class, (name, args) -> null);
        IJavaProject javaProject = stub(IJavaProject.class, (name, args) -> project);
        // a class in a library archive has no resource of its own
        IJavaElement element = stub(IJavaElement.class, (name, args) -> name.equals("getJavaProject") ? javaProject : null);
        // Every page method returns the selection and every window method the page, so getContext
        // reaches the element whatever accessor it uses.
        IWorkbenchPage page = stub(IWorkbenchPage.class, (name, args) -> new StructuredSelection(element));
        IWorkbenchWindow window = stub(IWorkbenchWindow.class, (name, args) -> page);
        s_workbench = stub(IWorkbench.class, (name, args) -> window);
        assertSame(project, new JessMainTab().getContext());
    }

    @Test
    public void launchWithoutProjectAbortsWithProjectNotSpecified() throws Exception {
        try {
            // launch("") gives an empty project name, while every other attribute falls back to
            // the default passed in.
            new JessLaunchConfigurationDelegate().launch(launch("").getLaunchConfiguration(), "run", null, null);
            fail();
        } catch (CoreException e) {
            assertEquals("Project not specified", e.getMessage());
        }
    }

    @Test
    public void pluginXmlDeclaresTheMarkerTypeAndClassesTheRegistryCanCreate() throws Exception {
        // Parses plugin.xml from the working directory and visits every element at any depth.
        NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml"))
                .getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element element = (Element) all.item(i);
            // an extension id with a dot is taken as fully qualified, so the marker type must be spelled out
            if (element.getAttribute("point").equals("org.eclipse.core.resources.markers"))
                assertEquals(JessDebugPlugin.LINEBREAKPOINT_MARKER, element.getAttribute("id"));
            // Each class or delegate attribute must name a class on the test classpath with a
            // public no-argument constructor, which getConstructor requires.
            for (String attribute : new String[] { "class", "delegate" }) {
                String name = element.getAttribute(attribute);
                if (name.length() > 0)
                    Class.forName(name).getConstructor();
            }
        }
    }

    /** Starts jess.Main in debug mode with the arguments the delegate makes, and waits for the breakpoint. */
    private JessDebugTarget start() throws Exception {
        File script = m_tmp.newFile("rules.clp");
        Files.write(script.toPath(), SCRIPT.getBytes());
        m_out = m_tmp.newFile("out.txt");
        ArrayList args = new ArrayList();
        // Appends the debug-mode arguments to args and returns the debug and event ports, in the
        // order JessDebugTarget takes them.
        int[] ports = new JessLaunchConfigurationDelegate().addDebugArguments(args, "debug");
        // The classpath is where jess.Rete was loaded from, so the child JVM runs the same Jess
        // classes as the test.
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                new File(jess.Rete.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                "jess.Main"));
        command.addAll(args);
        command.add(script.getPath());
        m_jess = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(m_out).start();
        JessDebugTarget target = new JessDebugTarget(launch("p"), process(m_jess), ports);
        // Both must hold, so a suspension reported before the breakpoints are set does not end the
        // wait.
        await(() -> target.isSuspended() && target.getThread().getBreakpoints() != null ? Boolean.TRUE : null);
        return target;
    }

    private static IVariable variable(IStackFrame frame, String name) throws Exception {
        for (IVariable v : frame.getVariables())
            if (v.getName().equals(name))
                return v;
        // Thrown out of await at once, so a missing variable fails the test instead of being
        // polled for.
        throw new AssertionError("no variable " + name);
    }

    /** Polls until the call gives a non-null, non-empty result. */
    private static <T> T await(Callable<T> call) throws Exception {
        // 200 tries 50 ms apart allow about 10 seconds before timing out.
        for (int i = 0; i < 200; i++) {
            T result = call.call();
            // An empty array counts as not ready, so getStackFrames is polled until frames exist.
            if (result != null && !(result instanceof Object[] && ((Object[]) result).length == 0))
                return result;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Answers come from the method name and arguments only; null for a method with a primitive
     * return type throws, so each answer must suit the methods the code under test calls.
     */
    private static <T> T stub(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                (proxy, method, args) -> answer.apply(method.getName(), args)));
    }

    /** A launch whose configuration gives every attribute its default, except the project name. */
    private static ILaunch launch(String project) {
        ILaunchConfiguration config = stub(ILaunchConfiguration.class,
                (name, args) -> IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME.equals(args[0]) ? project : args[1]);
        // Every ILaunch method returns the configuration, including getLaunchConfiguration.
        return stub(ILaunch.class, (name, args) -> config);
    }

    private static IProcess process(Process process) {
        // isTerminated follows the real process; every other method answers true.
        return stub(IProcess.class, (name, args) -> name.equals("isTerminated") ? process != null && !process.isAlive() : true);
    }

    /** An enabled breakpoint on a line of rules.clp, registered with the breakpoint manager. */
    private static JessDebugLineBreakpoint breakpoint(int line) throws Exception {
        // The manager's private list is replaced by reflection, so only this breakpoint is
        // registered and no workspace markers are needed.
        Object manager = DebugPlugin.getDefault().getBreakpointManager();
        Field field = manager.getClass().getDeclaredField("fBreakpoints");
        field.setAccessible(true);
        Vector breakpoints = new Vector();
        field.set(manager, breakpoints);
        // Every IResource method answers "rules.clp", getName included.
        IResource file = stub(IResource.class, (name, args) -> "rules.clp");
        JessDebugLineBreakpoint breakpoint = new JessDebugLineBreakpoint();
        // The marker gives the resource for getResource, the line for the line-number attribute,
        // and TRUE for any other attribute read.
        breakpoint.setMarker(stub(IMarker.class,
                (name, args) -> name.equals("getResource") ? file : IMarker.LINE_NUMBER.equals(args[0]) ? line : Boolean.TRUE));
        breakpoints.add(breakpoint);
        return breakpoint;
    }
}
