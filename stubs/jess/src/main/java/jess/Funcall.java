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
    private static Value bool(boolean b) { return b ? TRUE : FALSE; }

    private static Value number(double d, boolean integer) { return new Value(d, integer ? RU.INTEGER : RU.FLOAT); }

    /** Arithmetic over all arguments, integer while every argument is one. */
    private static Value arith(Funcall f, Context c, char op) throws JessException {
        Value first = arg(f, 1, c);
        double r = first.floatValue(c);
        boolean integer = first.m_type == RU.INTEGER;
        if (f.size() == 2 && op == '-') r = -r;
        for (int i = 2; i < f.size(); i++) {
            Value v = arg(f, i, c);
            integer &= v.m_type == RU.INTEGER;
            double d = v.floatValue(c);
            r = op == '+' ? r + d : op == '-' ? r - d : op == '*' ? r * d : r / d;
        }
        return number(r, integer && op != '/');
    }

    private static Value compare(Funcall f, Context c, java.util.function.IntPredicate ok) throws JessException {
        for (int i = 1; i + 1 < f.size(); i++) if (!ok.test(Double.compare(num(f, i, c), num(f, i + 1, c)))) return FALSE;
        return TRUE;
    }

    private static Value list(List<Value> l) {
        ValueVector vv = new ValueVector(l.size());
        for (Value v : l) vv.add(v);
        return new Value(vv, RU.LIST);
    }

    /** Runs actions in order, returning the last value. */
    static Value progn(Funcall f, int from, int to, Context c) throws JessException {
        Value r = NIL;
        for (int i = from; i < to; i++) r = c.getEngine().step(f.get(i), c);
        return r;
    }

    private static int indexOf(Funcall f, String word, int from) {
        for (int i = from; i < f.size(); i++) if (f.get(i).m_type == RU.SYMBOL && word.equals(f.get(i).m_text)) return i;
        return f.size();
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
        def("duplicate", "Asserts a copy of a fact with some slots changed.", (f, c) -> {
            Fact copy = new Fact(fact(f.get(1), c));
            copy.m_id = -1;
            fillSlots(copy, f, 2, c);
            Fact done = c.getEngine().assertFact(copy);
            return done == null ? FALSE : new FactIDValue(done);
        });
        def("fact-id", "Returns the fact with the given id.", (f, c) -> new FactIDValue(fact(f.get(1), c)));
        def("fact-slot-value", "Returns a slot's value of a fact.", (f, c) -> fact(f.get(1), c).getSlotValue(str(f, 2, c)));
        def("reset", "Clears working memory and asserts the deffacts.", (f, c) -> { c.getEngine().reset(); return TRUE; });
        def("clear", "Clears the engine.", (f, c) -> { c.getEngine().clear(); return TRUE; });
        def("run", "Fires rules until none is active.", (f, c) ->
            new Value(c.getEngine().run(f.size() > 1 ? (int) num(f, 1, c) : Integer.MAX_VALUE), RU.INTEGER));
        def("halt", "Stops the rules firing.", (f, c) -> { c.getEngine().halt(); return TRUE; });
        def("facts", "Prints the facts.", (f, c) -> {
            for (Iterator<?> it = c.getEngine().listFacts(); it.hasNext(); ) {
                Fact x = (Fact) it.next();
                c.getEngine().getOutStream().println("f-" + x.m_id + "   " + x);
            }
            return TRUE;
        });
        def("bind", "Binds a variable.", (f, c) -> {
            Value v = f.size() == 3 ? arg(f, 2, c) : list(resolvedArgs(f, 2, c));
            c.setVariable(f.get(1).m_text, v);
            return v;
        });
        def("if", "Runs then or else actions.", (f, c) -> {
            int then = indexOf(f, "then", 2), els = indexOf(f, "else", then);
            return arg(f, 1, c).isTrue() ? progn(f, then + 1, els, c) : progn(f, els + 1, f.size(), c);
        });
        def("while", "Runs actions while a condition holds.", (f, c) -> {
            int from = indexOf(f, "do", 2) < f.size() ? indexOf(f, "do", 2) + 1 : 2;
            Value r = FALSE;
            while (arg(f, 1, c).isTrue()) r = progn(f, from, f.size(), c);
            return r;
        });
        def("foreach", "Runs actions for each element of a list.", (f, c) -> {
            Value r = NIL;
            for (Value v : arg(f, 2, c).listValue(c).m_v) {
                c.setVariable(f.get(1).m_text, v);
                r = progn(f, 3, f.size(), c);
            }
            return r;
        });
        def("progn", "Runs actions in order.", (f, c) -> progn(f, 1, f.size(), c));
        def("return", "Returns from a deffunction.", (f, c) -> { throw new Deffunction.Return(f.size() > 1 ? arg(f, 1, c) : NIL); });
        def("eval", "Parses and runs a string.", (f, c) -> c.getEngine().eval(str(f, 1, c), c));
        def("build", "Parses and runs a string.", (f, c) -> c.getEngine().eval(str(f, 1, c), c));
        def("printout", "Prints to a router; t is standard output.", (f, c) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = 2; i < f.size(); i++) {
                Value v = arg(f, i, c);
                sb.append("crlf".equals(v.m_text) && v.m_type == RU.SYMBOL ? "\n" : v.m_type == RU.LIST ? v.toString() : v.print());
            }
            java.io.PrintWriter w = "t".equals(str(f, 1, c)) ? c.getEngine().getOutStream() : c.getEngine().getErrStream();
            w.print(sb);
            w.flush();
            return NIL;
        });
        def("create$", "Makes a list.", (f, c) -> list(resolvedArgs(f, 1, c)));
        def("nth$", "Returns the n-th (from 1) element of a list.", (f, c) -> arg(f, 2, c).listValue(c).get((int) num(f, 1, c) - 1));
        def("length$", "Returns a list's length.", (f, c) -> new Value(arg(f, 1, c).listValue(c).size(), RU.INTEGER));
        def("first$", "Returns a list of the first element.", (f, c) -> list(arg(f, 1, c).listValue(c).m_v.subList(0, Math.min(1, arg(f, 1, c).listValue(c).size()))));
        def("rest$", "Returns a list without its first element.", (f, c) -> {
            List<Value> l = arg(f, 1, c).listValue(c).m_v;
            return list(l.isEmpty() ? l : l.subList(1, l.size()));
        });
        def("member$", "Returns the position of a value in a list, or FALSE.", (f, c) -> {
            int i = arg(f, 2, c).listValue(c).m_v.indexOf(arg(f, 1, c));
            return i < 0 ? FALSE : new Value(i + 1, RU.INTEGER);
        });
        def("str-cat", "Concatenates the arguments' text into a string.", (f, c) -> new Value(cat(f, c), RU.STRING));
        def("sym-cat", "Concatenates the arguments' text into a symbol.", (f, c) -> new Value(cat(f, c), RU.SYMBOL));
        def("upcase", "Upper-cases a string.", (f, c) -> new Value(str(f, 1, c).toUpperCase(), arg(f, 1, c).m_type));
        def("lowcase", "Lower-cases a string.", (f, c) -> new Value(str(f, 1, c).toLowerCase(), arg(f, 1, c).m_type));
        def("str-length", "Returns a string's length.", (f, c) -> new Value(str(f, 1, c).length(), RU.INTEGER));
        def("sub-string", "Returns characters from a start to an end (from 1, inclusive).", (f, c) ->
            new Value(str(f, 3, c).substring((int) num(f, 1, c) - 1, (int) num(f, 2, c)), RU.STRING));
        def("str-index", "Returns where a string starts inside another (from 1), or FALSE.", (f, c) -> {
            int i = str(f, 2, c).indexOf(str(f, 1, c));
            return i < 0 ? FALSE : new Value(i + 1, RU.INTEGER);
        });
        def("eq", "Tells whether the first argument equals all the others.", (f, c) -> {
            for (int i = 2; i < f.size(); i++) if (!arg(f, 1, c).equals(arg(f, i, c))) return FALSE;
            return TRUE;
        });
        def("neq", "Tells whether the first argument differs from all the others.", (f, c) -> {
            for (int i = 2; i < f.size(); i++) if (arg(f, 1, c).equals(arg(f, i, c))) return FALSE;
            return TRUE;
        });
        def("=", "Numeric equality.", (f, c) -> compare(f, c, x -> x == 0));
        def("<>", "Numeric inequality.", (f, c) -> bool(num(f, 1, c) != num(f, 2, c)));
        def("<", "Less than.", (f, c) -> compare(f, c, x -> x < 0));
        def(">", "Greater than.", (f, c) -> compare(f, c, x -> x > 0));
        def("<=", "Less than or equal.", (f, c) -> compare(f, c, x -> x <= 0));
        def(">=", "Greater than or equal.", (f, c) -> compare(f, c, x -> x >= 0));
        def("+", "Adds numbers.", (f, c) -> arith(f, c, '+'));
        def("-", "Subtracts numbers.", (f, c) -> arith(f, c, '-'));
        def("*", "Multiplies numbers.", (f, c) -> arith(f, c, '*'));
        def("/", "Divides numbers.", (f, c) -> arith(f, c, '/'));
        def("mod", "Remainder of an integer division.", (f, c) -> new Value(arg(f, 1, c).longValue(c) % arg(f, 2, c).longValue(c), RU.INTEGER));
        def("abs", "Absolute value.", (f, c) -> number(Math.abs(num(f, 1, c)), arg(f, 1, c).m_type == RU.INTEGER));
        def("min", "Smallest argument.", (f, c) -> {
            Value r = arg(f, 1, c);
            for (int i = 2; i < f.size(); i++) if (num(f, i, c) < r.floatValue(c)) r = arg(f, i, c);
            return r;
        });
        def("max", "Largest argument.", (f, c) -> {
            Value r = arg(f, 1, c);
            for (int i = 2; i < f.size(); i++) if (num(f, i, c) > r.floatValue(c)) r = arg(f, i, c);
            return r;
        });
        def("round", "Rounds to an integer.", (f, c) -> new Value(Math.round(num(f, 1, c)), RU.INTEGER));
        def("integer", "Truncates to an integer.", (f, c) -> new Value((long) num(f, 1, c), RU.INTEGER));
        def("float", "Converts to a float.", (f, c) -> new Value(num(f, 1, c), RU.FLOAT));
        def("and", "TRUE when every argument is.", (f, c) -> {
            for (int i = 1; i < f.size(); i++) if (!arg(f, i, c).isTrue()) return FALSE;
            return TRUE;
        });
        def("or", "TRUE when some argument is.", (f, c) -> {
            for (int i = 1; i < f.size(); i++) if (arg(f, i, c).isTrue()) return TRUE;
            return FALSE;
        });
        def("not", "Negation.", (f, c) -> bool(!arg(f, 1, c).isTrue()));
        def("numberp", "Tells whether the argument is a number.", (f, c) -> bool((arg(f, 1, c).m_type & (RU.INTEGER | RU.FLOAT)) != 0));
        def("integerp", "Tells whether the argument is an integer.", (f, c) -> bool(arg(f, 1, c).m_type == RU.INTEGER));
        def("floatp", "Tells whether the argument is a float.", (f, c) -> bool(arg(f, 1, c).m_type == RU.FLOAT));
        def("stringp", "Tells whether the argument is a string.", (f, c) -> bool(arg(f, 1, c).m_type == RU.STRING));
        def("symbolp", "Tells whether the argument is a symbol.", (f, c) -> bool(arg(f, 1, c).m_type == RU.SYMBOL));
        def("lexemep", "Tells whether the argument is a symbol or a string.", (f, c) -> bool((arg(f, 1, c).m_type & (RU.SYMBOL | RU.STRING)) != 0));
        def("multifieldp", "Tells whether the argument is a list.", (f, c) -> bool(arg(f, 1, c).m_type == RU.LIST));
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
        def("get-current-module", "Returns the current module.", (f, c) -> new Value(c.getEngine().getCurrentModule(), RU.SYMBOL));
        def("import", "Imports a Java class or package for short names.", (f, c) -> { c.getEngine().m_imports.add(str(f, 1, c)); return TRUE; });
        def("defclass", "Declares a template for a Java class.", (f, c) -> {
            Deftemplate d = new Deftemplate(c.getEngine().qualify(str(f, 1, c)), "", false);
            c.getEngine().addDeftemplate(d);
            return TRUE;
        });
        def("do-backward-chaining", "Marks a template for backward chaining.", (f, c) -> TRUE);
        def("set-strategy", "Sets how activations of equal salience are ordered: depth, breadth or a Strategy class.", (f, c) -> {
            String name = str(f, 1, c);
            try {
                c.getEngine().setStrategy(name.equals("depth") || name.equals("breadth") ? null : (Strategy) c.getEngine().findClass(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new JessException("set-strategy", "Can't load strategy class", e);
            }
            return new Value(name, RU.SYMBOL);
        });
        def("watch", "Turns on a trace.", (f, c) -> TRUE);
        def("unwatch", "Turns off a trace.", (f, c) -> TRUE);
    }

    private static List<Value> resolvedArgs(Funcall f, int from, Context c) throws JessException {
        List<Value> l = new ArrayList<>();
        for (int i = from; i < f.size(); i++) {
            Value v = arg(f, i, c);
            if (v.m_type == RU.LIST) l.addAll(((ValueVector) v.m_obj).m_v); else l.add(v);
        }
        return l;
    }

    private static String cat(Funcall f, Context c) throws JessException {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < f.size(); i++) sb.append(str(f, i, c));
        return sb.toString();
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
