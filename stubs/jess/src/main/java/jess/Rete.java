// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The engine: templates, working memory, functions, rules and the agenda. */
public class Rete {
    private final Map<String, Deftemplate> m_templates = new LinkedHashMap<>();
    private final Set<String> m_modules = new LinkedHashSet<>();
    private String m_module = "MAIN";
    private final Map<Integer, Fact> m_facts = new LinkedHashMap<>();
    /** Fact id 0 belongs to initial-fact, which reset asserts; other facts count from 1. */
    private int m_nextId = 1, m_time, m_gensym;
    private final Map<String, Userfunction> m_functions = new HashMap<>();
    private final Map<String, HasLHS> m_rules = new LinkedHashMap<>();
    private final List<Deffacts> m_deffacts = new ArrayList<>();
    private final List<Defglobal> m_globals = new ArrayList<>();
    private final Set<String> m_fired = new HashSet<>();
    private Strategy m_strategy;
    private final Context m_global = new Context(this, null);
    private ClassLoader m_loader = Rete.class.getClassLoader();
    final Set<String> m_imports = new LinkedHashSet<>(), m_features = new HashSet<>();
    private final PrintWriter m_out = new PrintWriter(new OutputStreamWriter(System.out), true), m_err = new PrintWriter(new OutputStreamWriter(System.err), true);
    /** The running frames (top level, fired rules), innermost last. */
    final List<Context> m_frames = new ArrayList<>();
    /** Called before each top-level expression and each action as it runs (the debuggee's breakpoints). */
    Hook m_hook;

    interface Hook { void at(Funcall f, Context c) throws JessException; }

    public Rete() {
        m_modules.add("MAIN");
        m_frames.add(m_global);
        addDeftemplate(new Deftemplate("MAIN::initial-fact", "", true));
    }

    public Context getGlobalContext() { return m_global; }
    public PrintWriter getErrStream() { return m_err; }
    PrintWriter getOutStream() { return m_out; }
    public void setClassLoader(ClassLoader loader) { m_loader = loader; }
    public ClassLoader getClassLoader() { return m_loader; }
    public boolean isFeatureDefined(String feature) { return m_features.contains(feature); }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        List<String> names = new ArrayList<>(List.of(name));
        for (String imp : m_imports)
            if (imp.endsWith(".*")) names.add(imp.substring(0, imp.length() - 1) + name);
            else if (imp.endsWith("." + name)) names.add(0, imp);
        names.add("java.lang." + name);
        for (String n : names)
            for (ClassLoader l : loaders())
                try { return Class.forName(n, true, l); } catch (ClassNotFoundException e) { /* try the next */ }
        throw new ClassNotFoundException(name);
    }

    private List<ClassLoader> loaders() {
        List<ClassLoader> l = new ArrayList<>(List.of(m_loader));
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null && context != m_loader) l.add(context);
        return l;
    }

    // ---- evaluation

    public Value eval(String code) throws JessException { return parseAll(new StringReader(code), "", m_global); }

    /** Runs a file of code, found relative to the working directory, then on the class path. */
    public Value batch(String file) throws JessException {
        Reader r;
        try {
            if (new File(file).exists()) r = new FileReader(file);
            else {
                InputStream in = null;
                for (ClassLoader l : loaders()) if (in == null) in = l.getResourceAsStream(file.startsWith("/") ? file.substring(1) : file);
                if (in == null) throw new JessException("batch", "Cannot open file", file);
                r = new InputStreamReader(in);
            }
        } catch (IOException e) {
            throw new JessException("batch", "Cannot open file", e);
        }
        try (Reader reader = r) {
            return parseAll(reader, file, m_global);
        } catch (IOException e) {
            throw new JessException("batch", "I/O error", e);
        }
    }

    private Value parseAll(Reader reader, String file, Context c) throws JessException {
        Jesp j = new Jesp(new ReaderTokenizer(reader, false), this);
        j.m_file = file;
        j.m_atoms = true;
        Value last = Funcall.FALSE;
        while (true) {
            Object o = j.parseExpression(c, false);
            if (Funcall.EOF.equals(o)) return last;
            last = run(o, c);
        }
    }

    /** Runs one parsed expression: defines a construct, calls a function, or resolves a value. */
    Value run(Object o, Context c) throws JessException {
        if (o instanceof HasLHS) addDefrule((HasLHS) o);
        else if (o instanceof Defglobal) {
            Defglobal g = (Defglobal) o;
            m_globals.add(g);
            for (int i = 0; i < g.m_names.size(); i++) m_global.m_vars.put(g.m_names.get(i), g.m_values.get(i).resolveValue(c));
        } else if (o instanceof Value) return step((Value) o, c);
        return Funcall.TRUE;
    }

    /** Runs one action, letting the debug hook see it first. */
    Value step(Value action, Context c) throws JessException {
        if (m_hook != null && action instanceof FuncallValue) m_hook.at((Funcall) action.m_obj, c);
        return action.resolveValue(c);
    }

    // ---- functions

    public Userfunction addUserfunction(Userfunction f) {
        m_functions.put(f.getName(), f);
        return f;
    }

    Userfunction findUserfunction(String name) {
        Userfunction f = m_functions.get(name);
        return f != null ? f : Funcall.intrinsic(name);
    }

    public void removeUserDefinedFunctions() { m_functions.clear(); }

    int nextGensym() { return ++m_gensym; }

    // ---- modules and templates

    public String getCurrentModule() { return m_module; }

    void setCurrentModule(String module) throws JessException {
        if (!m_modules.contains(module)) throw new JessException("set-current-module", "No such module", module);
        m_module = module;
    }

    void addModule(String module) {
        m_modules.add(module);
        m_module = module;
    }

    String qualify(String name) { return name.contains("::") ? name : m_module + "::" + name; }

    public Deftemplate findDeftemplate(String name) throws JessException {
        Deftemplate d = m_templates.get(qualify(name));
        return d != null || name.contains("::") ? d : m_templates.get("MAIN::" + name);
    }

    /** The named template, or a new ordered one. */
    Deftemplate findOrCreateTemplate(String name) throws JessException {
        Deftemplate d = findDeftemplate(name);
        if (d == null) addDeftemplate(d = new Deftemplate(qualify(name), "", true));
        return d;
    }

    Deftemplate addDeftemplate(Deftemplate d) {
        m_modules.add(d.getModule());
        m_templates.put(d.getName(), d);
        return d;
    }

    // ---- working memory

    public Iterator<Fact> listFacts() { return new ArrayList<>(m_facts.values()).iterator(); }

    List<Fact> factsOf(Deftemplate d) {
        List<Fact> l = new ArrayList<>();
        for (Fact f : m_facts.values()) if (f.m_deft == d) l.add(f);
        return l;
    }

    /** Adds a fact; returns it, or null when an equal fact is already there. */
    public Fact assertFact(Fact f) throws JessException {
        if (findFactByFact(f) != null) return null;
        f.m_id = m_nextId++;
        f.m_time = ++m_time;
        m_facts.put(f.m_id, f);
        return f;
    }

    public Fact retract(Fact f) throws JessException {
        Fact real = m_facts.containsKey(f.getFactId()) ? f : findFactByFact(f);
        return real == null ? null : m_facts.remove(real.getFactId());
    }

    public Fact modify(Fact f, String slot, Value v) throws JessException {
        Fact copy = new Fact(f);
        copy.setSlotValue(slot, v);
        return modifySlots(f, copy.m_slots);
    }

    Fact modifySlots(Fact f, Value[] slots) throws JessException {
        Fact real = m_facts.get(f.getFactId());
        if (real == null) throw new JessException("modify", "No such fact", String.valueOf(f.getFactId()));
        System.arraycopy(slots, 0, real.m_slots, 0, slots.length);
        real.m_time = ++m_time;
        return real;
    }

    public Fact findFactByFact(Fact f) {
        for (Fact x : m_facts.values()) if (x.equals(f)) return x;
        return null;
    }

    public Fact findFactByID(int id) { return m_facts.get(id); }

    /**
     * Package-private in this stub, while Jess's Rete.reset is public, so code outside the jess
     * package cannot call it here.
     */
    void reset() throws JessException {
        m_facts.clear();
        m_fired.clear();
        m_nextId = 0;
        assertFact(new Fact(m_templates.get("MAIN::initial-fact")));
        for (Defglobal g : m_globals)
            for (int i = 0; i < g.m_names.size(); i++) m_global.m_vars.put(g.m_names.get(i), g.m_values.get(i).resolveValue(m_global));
        for (Deffacts d : m_deffacts)
            for (Funcall spec : d.m_facts) {
                Fact f = new Fact(findOrCreateTemplate(spec.getName()));
                Funcall.fillSlots(f, spec, 1, m_global);
                assertFact(f);
            }
    }

    public void clear() throws JessException {
        m_facts.clear();
        m_fired.clear();
        m_rules.clear();
        m_deffacts.clear();
        m_globals.clear();
        m_global.m_vars.clear();
        m_templates.keySet().retainAll(Set.of("MAIN::initial-fact"));
        m_modules.retainAll(Set.of("MAIN"));
        m_module = "MAIN";
        m_nextId = 1;
    }

    // ---- rules

    public HasLHS addDefrule(HasLHS rule) throws JessException {
        rule.buildNodes();
        m_rules.put(rule.getName(), rule);
        return rule;
    }

    /** The named rule or query, or null. */
    public HasLHS findDefrule(String name) {
        HasLHS r = m_rules.get(qualify(name));
        return r != null || name.contains("::") ? r : m_rules.get("MAIN::" + name);
    }

    void addDeffacts(Deffacts d) { m_deffacts.add(d); }

    Strategy setStrategy(Strategy s) {
        Strategy old = m_strategy;
        m_strategy = s;
        return old;
    }

    /** The activations waiting to fire, first to fire first. */
    List<Activation> getAgenda() throws JessException {
        List<Activation> all = new ArrayList<>();
        // This stub rebuilds the agenda from scratch on every call by matching each defrule
        // against all facts, unlike Jess, which keeps its activations up to date in its Rete
        // network as facts are asserted, modified and retracted.
        for (HasLHS r : m_rules.values()) if (r instanceof Defrule) r.match(this, 0, new HashMap<>(), new ArrayList<>(), all);
        Set<String> keys = new HashSet<>();
        for (Activation a : all) keys.add(a.key());
        m_fired.retainAll(keys);
        all.removeIf(a -> m_fired.contains(a.key()));
        List<HasLHS> order = new ArrayList<>(m_rules.values());
        Comparator<Activation> byStrategy = m_strategy != null ? m_strategy::compare : Comparator.comparingInt(a -> -recency(a));
        all.sort(Comparator.comparingInt((Activation a) -> -a.m_rule.m_salience).thenComparing(byStrategy).thenComparingInt(a -> order.indexOf(a.m_rule)));
        return all;
    }

    private static int recency(Activation a) {
        int t = 0;
        for (Fact f : a.m_facts) t = Math.max(t, f.m_time);
        return t;
    }

    /**
     * Package-private in this stub, while Jess's Rete.run is public and returns the number of
     * rules fired in the same way.
     */
    int run() throws JessException {
        int n = 0;
        for (List<Activation> agenda; !(agenda = getAgenda()).isEmpty(); ) {
            Activation a = agenda.get(0);
            m_fired.add(a.key());
            fire(a);
            n++;
        }
        return n;
    }

    private void fire(Activation a) throws JessException {
        Context c = a.m_bindings;
        c.m_function = a.m_rule.getName();
        c.m_file = a.m_rule.m_file;
        m_frames.add(c);
        try {
            for (Value action : ((Defrule) a.m_rule).m_actions) step(action, c);
        } finally {
            m_frames.remove(m_frames.size() - 1);
        }
    }
}
