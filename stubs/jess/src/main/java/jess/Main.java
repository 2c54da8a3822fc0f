// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs a script: {@code java jess.Main [-debugPorts <cmdPort> <evtPort>] [args...] <script.clp>}. With -debugPorts it
 * is a debuggee: commands arrive one a line on the command port (each answered OK), events go out on the event port.
 */
public class Main implements Rete.Hook {
    private final Rete m_engine = new Rete();
    private final Set<String> m_breaks = new HashSet<>();
    private Writer m_events;
    private boolean m_suspended = true, m_suspendAsked, m_stepping;
    private int m_stepDepth = Integer.MAX_VALUE;
    private List<Context> m_stack = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Main m = new Main();
        // There is no interactive prompt in this stub: the last argument is always run as the
        // script, whereas the real jess.Main starts a prompt when given no file.
        String script = args[args.length - 1];
        if (args.length >= 4 && args[0].equals("-debugPorts")) m.debug(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        int status = 0;
        try {
            m.m_engine.batch(script);
        } catch (JessException e) {
            System.err.println(e.getMessage());
            status = 1;
        }
        System.out.flush();
        m.event("STOPPED", "");
        System.exit(status);
    }

    /** Waits for the debugger on both ports, answers its commands on a thread of their own, and stays suspended until told to go. */
    private void debug(int cmdPort, int evtPort) throws IOException, InterruptedException {
        InetAddress host = InetAddress.getLoopbackAddress();
        ServerSocket cmdServer = new ServerSocket(cmdPort, 1, host), evtServer = new ServerSocket(evtPort, 1, host);
        Socket cmd = cmdServer.accept(), evt = evtServer.accept();
        m_events = new OutputStreamWriter(evt.getOutputStream(), StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(cmd.getInputStream(), StandardCharsets.UTF_8));
        Writer out = new OutputStreamWriter(cmd.getOutputStream(), StandardCharsets.UTF_8);
        m_engine.m_hook = this;
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] w = line.trim().split("\\s+");
                    String data = w[0].equals("print") && w.length > 2 ? read(in, Integer.parseInt(w[2])) : null;
                    out.write("OK\n");
                    out.flush();
                    command(w, data);
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("Debugger connection lost: " + e);
            }
            System.exit(0);
        });
        t.setDaemon(true);
        t.start();
        event("STARTED", "");
        synchronized (this) { while (m_suspended) wait(); }
    }

    private static String read(BufferedReader in, int n) throws IOException {
        char[] c = new char[n];
        for (int got = 0, k; got < n; got += k) if ((k = in.read(c, got, n - got)) < 0) throw new IOException("end of commands");
        return new String(c);
    }

    private synchronized void command(String[] w, String data) throws IOException {
        switch (w[0]) {
            case "quit":
                event("QUIT", "");
                System.exit(0);
                break;
            case "resume": case "step": case "stepo":
                m_stepping = !w[0].equals("resume");
                m_stepDepth = w[0].equals("stepo") ? m_engine.m_frames.size() : Integer.MAX_VALUE;
                m_suspended = false;
                event(m_stepping ? "RESUMED_STEP" : "RESUMED", "");
                notifyAll();
                break;
            case "suspend": m_suspendAsked = true; break;
            case "break": m_breaks.add(w[1] + " " + w[2]); break;
            case "unbreak": m_breaks.remove(w[1] + " " + w[2]); break;
            case "stack": {
                StringBuilder sb = new StringBuilder();
                for (int i = m_stack.size() - 1; i >= 0; i--) {
                    Context c = m_stack.get(i);
                    sb.append(sb.length() > 0 ? ";" : "").append(c.m_function).append(',').append(new File(c.m_file).getName()).append(',').append(c.m_line);
                    if (i > 0) for (String v : c.m_vars.keySet()) sb.append('|').append(v);
                }
                event("STACK " + sb, "");
                break;
            }
            case "print": {
                int frame = Integer.parseInt(w[1]);
                String v;
                try { v = m_stack.get(m_stack.size() - 1 - frame).getVariable(data.substring(1)).toString(); }
                catch (JessException | IndexOutOfBoundsException e) { v = "nil"; }
                event("PRINT " + frame + " " + data + " " + v.length(), v);
                break;
            }
            case "fact": {
                Fact f = m_engine.findFactByID(Integer.parseInt(w[1]));
                StringBuilder sb = new StringBuilder();
                int n = f == null ? 0 : f.m_slots.length;
                for (int i = 0; i < n; i++) {
                    String v = f.m_slots[i].toString();
                    sb.append(f.m_deft.m_slots.get(i)).append(' ').append(v.length()).append('\n').append(v);
                }
                event("FACT " + w[1] + " " + (f == null ? "nil" : f.getName()) + " " + n, sb.toString());
                break;
            }
            case "agenda": {
                List<Activation> agenda = new ArrayList<>();
                try { if (m_suspended) agenda = m_engine.getAgenda(); } catch (JessException e) { /* an empty agenda */ }
                int max = Math.min(agenda.size(), Integer.parseInt(w[1]));
                StringBuilder sb = new StringBuilder();
                for (Activation a : agenda.subList(0, max)) {
                    sb.append(a.getRule().getName());
                    for (Fact f : a.m_facts) {
                        sb.append("\t<Fact-").append(f.m_id).append('>');
                        for (int i = 0; i < f.m_slots.length; i++) sb.append('\t').append(f.m_deft.m_slots.get(i)).append('=').append(f.m_slots[i]);
                    }
                    sb.append('\n');
                }
                event("AGENDA MAIN " + max, sb.toString());
                break;
            }
            default:
        }
    }

    /** Writes an event line and its counted data in one go. */
    private void event(String line, String data) {
        if (m_events == null) return;
        try {
            synchronized (m_events) {
                m_events.write(line + "\n" + data);
                m_events.flush();
            }
        } catch (IOException e) {
            System.err.println("Debugger connection lost: " + e);
        }
    }

    /** Before each top-level expression and each action: stops at a breakpoint, after a step, or when asked to. */
    public synchronized void at(Funcall f, Context c) throws JessException {
        boolean sameLine = c.m_line == f.m_line && c.m_file.equals(f.m_file);
        c.m_line = f.m_line;
        c.m_file = f.m_file;
        String file = new File(f.m_file).getName();
        String why = m_breaks.contains(f.m_line + " " + file) && !sameLine ? "SUSPENDED_BREAK " + f.m_line + " " + file.length()
            : m_stepping && m_engine.m_frames.size() <= m_stepDepth ? "SUSPENDED_STEP" : m_suspendAsked ? "SUSPENDED" : null;
        if (why == null) return;
        m_suspended = true;
        m_suspendAsked = m_stepping = false;
        m_stack = new ArrayList<>(m_engine.m_frames);
        if (why.startsWith("SUSPENDED_BREAK")) event(why, file); else event(why, "");
        try {
            while (m_suspended) wait();
        } catch (InterruptedException e) {
            throw new JessException("Main", "Interrupted", e);
        }
    }
}
