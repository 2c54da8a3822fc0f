// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A parsed function call: element 0 is the name, the rest the unevaluated arguments. */
public class Funcall extends ValueVector {
    public static final Value EOF = new Value("EOF", RU.SYMBOL), NIL = Value.NIL, TRUE = Value.TRUE, FALSE = Value.FALSE;
    /** Where the call stands in its source, for the debuggee. */
    String m_file = "";
    int m_line;
    JessToken m_token;

    Funcall(String name, Rete engine) { add(new Value(name, RU.SYMBOL)); }

    public String getName() { return get(0).m_text; }

    /** Runs the call: built-ins see their arguments unevaluated, other functions see them evaluated. */
    public Value execute(Context c) throws JessException {
        Userfunction uf = c.getEngine().findUserfunction(getName());
        if (uf == null) throw new JessException("Funcall.execute", "Undefined function", getName());
        Value r;
        if (uf instanceof Intrinsic) r = ((Intrinsic) uf).m_body.call(this, c);
        else {
            ValueVector vv = new ValueVector(size());
            vv.add(get(0));
            for (int i = 1; i < size(); i++) vv.add(get(i).resolveValue(c));
            r = uf.call(vv, c);
        }
        return r == null ? NIL : r;
    }

    public String toString() { return toStringWithParens(true); }

    /** The built-in functions. */
    public static Iterator<Userfunction> listIntrinsics() { return new java.util.ArrayList<Userfunction>(INTRINSICS.values()).iterator(); }

    static Userfunction intrinsic(String name) { return INTRINSICS.get(name); }

    interface Body { Value call(Funcall f, Context c) throws JessException; }

    /** A built-in function; called through Userfunction it gets evaluated arguments, which it treats alike. */
    static class Intrinsic implements Userfunction {
        final String m_name, m_help;
        final Body m_body;

        Intrinsic(String name, String help, Body body) { m_name = name; m_help = help; m_body = body; }

        public String getName() { return m_name; }

        public Value call(ValueVector vv, Context c) throws JessException {
            Funcall f = new Funcall(m_name, null);
            for (int i = 1; i < vv.size(); i++) f.add(vv.get(i));
            return m_body.call(f, c);
        }
    }

    static final Map<String, Intrinsic> INTRINSICS = new LinkedHashMap<>();

    private static void def(String name, String help, Body b) { INTRINSICS.put(name, new Intrinsic(name, help, b)); }

    private static Value arg(Funcall f, int i, Context c) throws JessException { return f.get(i).resolveValue(c); }
    private static String str(Funcall f, int i, Context c) throws JessException { return f.get(i).stringValue(c); }
    private static double num(Funcall f, int i, Context c) throws JessException { return f.get(i).floatValue(c); }
    private static Value list(List<Value> l) {
        ValueVector vv = new ValueVector(l.size());
        for (Value v : l) vv.add(v);
        return new Value(vv, RU.LIST);
    }

    /** Fills a fact's slots from (slot value...) specifications. */
    static void fillSlots(Fact fact, Funcall spec, int from, Context c) throws JessException {
        Deftemplate d = fact.m_deft;
        if (d.m_ordered) {
            List<Value> l = new ArrayList<>();
            for (int i = from; i < spec.size(); i++) l.add(arg(spec, i, c));
            fact.m_slots[0] = list(l);
            return;
        }
        for (int i = from; i < spec.size(); i++) {
            Funcall s = spec.get(i).funcallValue(c);
            int idx = d.getSlotIndex(s.getName());
            if (idx < 0) throw new JessException("assert", "No such slot " + s.getName() + " in template", d.getName());
            List<Value> l = new ArrayList<>();
            for (int j = 1; j < s.size(); j++) {
                Value v = arg(s, j, c);
                if (v.m_type == RU.LIST && d.m_multi.get(idx)) l.addAll(((ValueVector) v.m_obj).m_v); else l.add(v);
            }
            fact.m_slots[idx] = d.m_multi.get(idx) ? list(l) : l.isEmpty() ? NIL : l.get(0);
        }
    }

    private static Fact fact(Value v, Context c) throws JessException {
        v = v.resolveValue(c);
        Fact f = v.m_type == RU.INTEGER ? c.getEngine().findFactByID((int) v.m_num) : v.factValue(c);
        if (f == null) throw new JessException("modify", "No such fact", v.toString());
        return f;
    }

    static {
        def("assert", "Adds facts to working memory, returning the last.", (f, c) -> {
            Value r = FALSE;
            for (int i = 1; i < f.size(); i++) {
                Funcall spec = f.get(i).funcallValue(c);
                Fact fact = new Fact(c.getEngine().findOrCreateTemplate(spec.getName()));
                fillSlots(fact, spec, 1, c);
                Fact done = c.getEngine().assertFact(fact);
                r = done == null ? FALSE : new FactIDValue(done);
            }
            return r;
        });
        def("retract", "Removes facts from working memory.", (f, c) -> {
            for (int i = 1; i < f.size(); i++) c.getEngine().retract(fact(f.get(i), c));
            return TRUE;
        });
        def("modify", "Changes slots of a fact.", (f, c) -> {
            Fact old = fact(f.get(1), c), copy = new Fact(old);
            fillSlots(copy, f, 2, c);
            return new FactIDValue(c.getEngine().modifySlots(old, copy.m_slots));
        });
        def("fact-id", "Returns the fact with the given id.", (f, c) -> new FactIDValue(fact(f.get(1), c)));
        def("reset", "Clears working memory and asserts the deffacts.", (f, c) -> { c.getEngine().reset(); return TRUE; });
        def("run", "Fires rules until none is active.", (f, c) -> new Value(c.getEngine().run(), RU.INTEGER));
        // This prints only one line per fact and leaves out the line with the total count that
        // Jess prints at the end.
        def("facts", "Prints the facts.", (f, c) -> {
            for (Iterator<?> it = c.getEngine().listFacts(); it.hasNext(); ) {
                Fact x = (Fact) it.next();
                c.getEngine().getOutStream().println("f-" + x.m_id + "   " + x);
            }
            return TRUE;
        });
        def("bind", "Binds a variable.", (f, c) -> {
            Value v = arg(f, 2, c);
            c.setVariable(f.get(1).m_text, v);
            return v;
        });
        def("printout", "Prints to standard output (router t).", (f, c) -> {
            StringBuilder sb = new StringBuilder();
            // Arguments are read from index 2 on, and the router named at index 1 is ignored:
            // output always goes to the engine's out stream, while Jess sends it to the named
            // router.
            for (int i = 2; i < f.size(); i++) {
                Value v = arg(f, i, c);
                sb.append("crlf".equals(v.m_text) && v.m_type == RU.SYMBOL ? "\n" : v.m_type == RU.LIST ? v.toString() : v.print());
            }
            java.io.PrintWriter w = c.getEngine().getOutStream();
            w.print(sb);
            w.flush();
            return NIL;
        });
        def("create$", "Makes a list.", (f, c) -> list(resolvedArgs(f, 1, c)));
        // This compares only the first two arguments, where Jess's >= checks each argument against
        // the next one for any number of arguments.
        def(">=", "Greater than or equal.", (f, c) -> num(f, 1, c) >= num(f, 2, c) ? TRUE : FALSE);
        def("gensym*", "Returns a new unique symbol.", (f, c) -> new Value("gen" + c.getEngine().nextGensym(), RU.SYMBOL));
        def("load-function", "Loads a Userfunction class by name and registers it.", (f, c) -> {
            try {
                c.getEngine().addUserfunction((Userfunction) c.getEngine().findClass(str(f, 1, c)).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new JessException("load-function", "Can't load function class", e);
            }
            return TRUE;
        });
        def("load-package", "Loads a Userpackage class by name and adds its functions.", (f, c) -> {
            try {
                ((Userpackage) c.getEngine().findClass(str(f, 1, c)).getDeclaredConstructor().newInstance()).add(c.getEngine());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new JessException("load-package", "Can't load package class", e);
            }
            return TRUE;
        });
        def("batch", "Runs the file of rule-language code.", (f, c) -> c.getEngine().batch(str(f, 1, c)));
        def("require", "Runs a feature's file unless the feature is defined.", (f, c) -> require(f, c, true));
        def("require*", "Like require, but a missing file is no error.", (f, c) -> require(f, c, false));
        def("provide", "Declares a feature as defined.", (f, c) -> { c.getEngine().m_features.add(str(f, 1, c)); return arg(f, 1, c); });
        def("set-current-module", "Makes a module the current one.", (f, c) -> {
            String old = c.getEngine().getCurrentModule();
            c.getEngine().setCurrentModule(str(f, 1, c));
            return new Value(old, RU.SYMBOL);
        });
        def("import", "Imports a Java class or package for short names.", (f, c) -> { c.getEngine().m_imports.add(str(f, 1, c)); return TRUE; });
        def("defclass", "Declares a template for a Java class.", (f, c) -> {
            // The template gets the first argument as its name and has no slots, and the Java
            // class argument is never read or loaded; Jess builds the slots from the class's bean
            // properties.
            Deftemplate d = new Deftemplate(c.getEngine().qualify(str(f, 1, c)), "", false);
            c.getEngine().addDeftemplate(d);
            return TRUE;
        });
        // This does nothing in this stub, while Jess marks the template so that patterns on it
        // which fail to match assert need- facts.
        def("do-backward-chaining", "Marks a template for backward chaining.", (f, c) -> TRUE);
        def("set-strategy", "Sets a Strategy class to order activations of equal salience.", (f, c) -> {
            String name = str(f, 1, c);
            try {
                c.getEngine().setStrategy((Strategy) c.getEngine().findClass(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new JessException("set-strategy", "Can't load strategy class", e);
            }
            return new Value(name, RU.SYMBOL);
        });
    }

    private static List<Value> resolvedArgs(Funcall f, int from, Context c) throws JessException {
        List<Value> l = new ArrayList<>();
        for (int i = from; i < f.size(); i++) {
            Value v = arg(f, i, c);
            if (v.m_type == RU.LIST) l.addAll(((ValueVector) v.m_obj).m_v); else l.add(v);
        }
        return l;
    }

    private static Value require(Funcall f, Context c, boolean must) throws JessException {
        String feature = str(f, 1, c);
        Rete r = c.getEngine();
        if (!r.isFeatureDefined(feature)) {
            String file = f.size() > 2 ? str(f, 2, c) : feature + ".clp";
            try { r.batch(file); }
            catch (JessException e) { if (must) throw e; }
        }
        return arg(f, 1, c);
    }
}
