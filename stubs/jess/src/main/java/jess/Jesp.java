// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The parser: reads constructs and function calls from a Tokenizer; the engine runs what it returns. */
public class Jesp implements ErrorSink {
    private static final String[] CONSTRUCTS = {"defrule", "deftemplate", "deffunction", "deffacts", "defglobal", "defmodule", "defquery"};
    private static final String[] SLOT_OPTIONS = {"type", "default"};
    private final Tokenizer m_tokens;
    private final Rete m_engine;
    private final Map<String, ArgumentChecker> m_checkers = new HashMap<>();
    private final List<ParseException> m_warnings = new ArrayList<>();
    private JessToken m_peeked, m_last;
    private int m_pos, m_depth;
    private boolean m_issueWarnings;
    private Named m_construct;
    String m_file = "";
    /** Whether a bare top-level symbol, number or variable is an expression (eval, batch) or an error (the editor). */
    boolean m_atoms;

    public Jesp(Tokenizer tokens, Rete engine) {
        m_tokens = tokens;
        m_engine = engine;
    }

    public Rete getEngine() { return m_engine; }
    public void setIssueWarnings(boolean b) { m_issueWarnings = b; }
    public void addArgumentChecker(String function, ArgumentChecker checker) { m_checkers.put(function, checker); }
    public List<ParseException> getWarnings() { return m_warnings; }
    public void clearWarnings() { m_warnings.clear(); }
    public int getStreamPos() { return m_pos; }

    public void eatWhitespaceAndComments() throws JessException { m_pos = peek().m_start; }

    public void warning(String routine, String msg, String[] alternatives, int code, JessToken token) {
        if (m_issueWarnings) m_warnings.add(new ParseException(routine, msg, alternatives, code, token));
    }

    private JessToken peek() throws JessException {
        while (m_peeked == null || m_peeked.m_ttype == JessToken.COMMENT) m_peeked = m_tokens.nextToken();
        return m_peeked;
    }

    private JessToken next() throws JessException {
        JessToken t = peek();
        m_peeked = null;
        m_last = t;
        m_pos = t.m_end;
        if (t.m_ttype == '(') m_depth++;
        if (t.m_ttype == ')') m_depth--;
        return t;
    }

    private ParseException error(String msg, String[] alternatives, int code, JessToken t) {
        ParseException e = new ParseException("Jesp.parseExpression", msg, alternatives, code, t);
        e.m_construct = m_construct;
        return e;
    }

    private JessToken expect(int type, String what) throws JessException {
        JessToken t = next();
        if (t.m_ttype != type) throw error("Expected " + what, null, ParseException.SYNTAX, t);
        return t;
    }

    private boolean at(String word) throws JessException {
        JessToken t = peek();
        return t.m_ttype == JessToken.SYMBOL && word.equals(t.m_sval);
    }

    /**
     * Parses one expression: returns a Named construct, a FuncallValue, a plain Value or Funcall.EOF;
     * with execute, the engine runs it and its result is returned.
     */
    public Object parseExpression(Context c, boolean execute) throws JessException {
        m_construct = null;
        m_depth = 0;
        Object r;
        try {
            r = parse();
        } catch (JessException e) {
            while (m_depth > 0 && peek().m_ttype != JessToken.EOF) next();
            if (m_depth > 0) m_pos = peek().m_start;
            throw e;
        }
        return execute ? m_engine.run(r, c) : r;
    }

    private Object parse() throws JessException {
        JessToken t = next();
        if (t.m_ttype == JessToken.EOF) return Funcall.EOF;
        if (t.m_ttype == ')') throw error("Unexpected )", null, ParseException.SYNTAX, t);
        if (t.m_ttype != '(') {
            if (m_atoms) return t.value();
            throw error("Expected (", CONSTRUCTS, ParseException.SYNTAX, t);
        }
        JessToken head = peek();
        if (head.m_ttype == JessToken.SYMBOL) switch (head.m_sval) {
            case "deftemplate": next(); return parseDeftemplate();
            case "defrule": next(); return parseLHS(new Defrule(name()));
            case "defquery": next(); return parseLHS(new Defquery(name()));
            case "deffunction": next(); return parseDeffunction();
            case "deffacts": next(); return parseDeffacts();
            case "defglobal": next(); return parseDefglobal();
            case "defmodule": next(); return parseDefmodule();
            default:
        }
        return new FuncallValue(parseFuncall());
    }

    private String name() throws JessException {
        JessToken t = next();
        if (t.m_ttype != JessToken.SYMBOL) throw error("Expected a name", null, ParseException.SYNTAX, t);
        return m_engine.qualify(t.m_sval);
    }

    private String docstring() throws JessException {
        return peek().m_ttype == JessToken.STRING ? next().m_sval : "";
    }

    /** After the opening parenthesis: the name, then arguments up to the closing one. */
    Funcall parseFuncall() throws JessException {
        JessToken head = next();
        if (head.m_ttype != JessToken.SYMBOL) throw error("Bad function name", CONSTRUCTS, ParseException.SYNTAX, head);
        Funcall f = new Funcall(head.m_sval, m_engine);
        f.m_file = m_file;
        f.m_line = head.m_lineno;
        f.m_token = head;
        ArgumentChecker checker = m_checkers.get(head.m_sval);
        while (peek().m_ttype != ')') {
            if (peek().m_ttype == JessToken.EOF) throw error("Unexpected end of input", null, ParseException.SYNTAX, peek());
            if (checker != null && peek().m_ttype != '(') checker.check(f, peek(), this);
            f.add(parseArg());
        }
        next();
        if (f.getName().equals("assert")) for (int i = 1; i < f.size(); i++) checkSlots(f.get(i));
        return f;
    }

    private Value parseArg() throws JessException {
        JessToken t = next();
        if (t.m_ttype == '(') return new FuncallValue(parseFuncall());
        if (t.m_ttype == JessToken.EOF || t.m_ttype == ')') throw error("Unexpected " + t, null, ParseException.SYNTAX, t);
        return t.value();
    }

    /** A fact specification for a known unordered template may name only its slots. */
    private void checkSlots(Value spec) throws JessException {
        if (!(spec instanceof FuncallValue)) return;
        Funcall f = (Funcall) spec.m_obj;
        Deftemplate d = m_engine.findDeftemplate(f.getName());
        if (d == null || d.m_ordered) return;
        for (int i = 1; i < f.size(); i++) {
            Value s = f.get(i);
            if (!(s instanceof FuncallValue)) throw error("Expected a slot of template " + d.getName(), d.getSlotNames(), ParseException.NO_SUCH_SLOT, f.m_token);
            Funcall sf = (Funcall) s.m_obj;
            if (d.getSlotIndex(sf.getName()) < 0) throw noSuchSlot(sf.getName(), d, sf.m_token);
        }
    }

    private ParseException noSuchSlot(String slot, Deftemplate d, JessToken t) {
        return error("No such slot " + slot + " in template " + d.getName(), d.getSlotNames(), ParseException.NO_SUCH_SLOT, t);
    }

    private Named parseDeftemplate() throws JessException {
        Deftemplate d = new Deftemplate(name(), docstring(), false);
        m_construct = d;
        // Only slot and multislot lists may follow the name and docstring here, so a template
        // written with extends or with a declare list is rejected, though the real parser accepts
        // both.
        while (open()) {
            JessToken kind = next();
            if (kind.m_ttype != JessToken.SYMBOL || !(kind.m_sval.equals("slot") || kind.m_sval.equals("multislot")))
                throw error("Expected slot or multislot", new String[] {"slot", "multislot"}, ParseException.SYNTAX, kind);
            JessToken slot = next();
            if (slot.m_ttype != JessToken.SYMBOL) throw error("Bad slot name", null, ParseException.SYNTAX, slot);
            String type = "ANY";
            Value dflt = null;
            while (open()) {
                JessToken opt = next();
                String o = opt.m_sval == null ? "" : opt.m_sval;
                if (o.equals("type")) type = next().m_sval;
                else if (o.equals("default")) {
                    List<Value> vals = new ArrayList<>();
                    while (peek().m_ttype != ')') vals.add(parseArg());
                    ValueVector vv = new ValueVector();
                    for (Value v : vals) vv.add(v.resolveValue(m_engine.getGlobalContext()));
                    dflt = kind.m_sval.equals("multislot") ? new Value(vv, RU.LIST) : vv.size() > 0 ? vv.get(0) : Value.NIL;
                } else throw error("Bad slot option " + o, SLOT_OPTIONS, ParseException.SYNTAX, opt);
                while (peek().m_ttype != ')') parseArg();
                expect(')', ")");
            }
            d.addSlot(slot.m_sval, kind.m_sval.equals("multislot"), type, dflt);
        }
        m_engine.addDeftemplate(d);
        return d;
    }

    private boolean open() throws JessException {
        JessToken t = next();
        if (t.m_ttype == '(' || t.m_ttype == ')') return t.m_ttype == '(';
        throw error("Expected ( or )", null, ParseException.SYNTAX, t);
    }

    private void skipList() throws JessException {
        int depth = m_depth;
        while (m_depth >= depth && peek().m_ttype != JessToken.EOF) next();
    }

    private Named parseLHS(HasLHS r) throws JessException {
        m_construct = r;
        r.m_file = m_file;
        docstring();
        while (true) {
            JessToken t = peek();
            if (t.m_ttype == ')') {
                if (r instanceof Defrule) throw error("Expected =>", new String[] {"=>"}, ParseException.SYNTAX, t);
                next();
                return r;
            }
            if (at("=>") && r instanceof Defrule) {
                next();
                break;
            }
            if (t.m_ttype == JessToken.EOF) throw error("Unexpected end of input", null, ParseException.SYNTAX, t);
            String var = null;
            if (t.m_ttype == JessToken.VARIABLE) {
                var = next().m_sval;
                if (!at("<-")) throw error("Expected <-", new String[] {"<-"}, ParseException.SYNTAX, peek());
                next();
            }
            expect('(', "(");
            if (at("declare")) {
                next();
                parseDeclare(r);
                continue;
            }
            Pattern p = parsePattern(r);
            p.m_factVar = var;
            r.m_patterns.add(p);
        }
        Defrule rule = (Defrule) r;
        while (peek().m_ttype != ')') {
            if (peek().m_ttype == JessToken.EOF) throw error("Unexpected end of input", null, ParseException.SYNTAX, peek());
            rule.m_actions.add(parseArg());
        }
        next();
        return r;
    }

    private void parseDeclare(HasLHS r) throws JessException {
        while (open()) {
            JessToken what = next();
            // Only salience is accepted, and only in a defrule; the real engine also takes rule
            // declarations such as auto-focus and no-loop, and a defquery's variables declaration,
            // all of which throw here.
            if ("salience".equals(what.m_sval) && r instanceof Defrule)
                ((Defrule) r).m_salience = parseArg().intValue(m_engine.getGlobalContext());
            else throw error("Bad declaration " + what, new String[] {"salience"}, ParseException.SYNTAX, what);
            while (peek().m_ttype != ')') parseArg();
            next();
        }
    }

    /** After the opening parenthesis of a conditional element. */
    private Pattern parsePattern(HasLHS r) throws JessException {
        Pattern p = new Pattern();
        JessToken head = next();
        if (head.m_ttype != JessToken.SYMBOL) throw error("Bad pattern", null, ParseException.SYNTAX, head);
        // not is the only conditional element handled here; test, and, or, exists and the rest
        // fall through to the template lookup below, whereas the real parser treats them as
        // conditional elements.
        if (head.m_sval.equals("not")) {
            expect('(', "(");
            Pattern inner = parsePattern(r);
            inner.m_kind = Pattern.NOT;
            expect(')', ")");
            return inner;
        }
        Deftemplate d = m_engine.findDeftemplate(head.m_sval);
        if (d == null && peek().m_ttype == '(') throw error("No such template " + head.m_sval, null, ParseException.NO_SUCH_TEMPLATE, head);
        if (d == null) d = m_engine.findOrCreateTemplate(head.m_sval);
        p.m_deft = d;
        if (d.m_ordered) {
            List<Term> terms = new ArrayList<>();
            while (peek().m_ttype != ')') terms.add(parseTerm());
            next();
            p.m_slots.add(0);
            p.m_terms.add(terms);
            return p;
        }
        while (open()) {
            JessToken slot = next();
            int idx = d.getSlotIndex(slot.m_sval);
            if (idx < 0) throw noSuchSlot(slot.toString(), d, slot);
            List<Term> terms = new ArrayList<>();
            while (peek().m_ttype != ')') terms.add(parseTerm());
            next();
            p.m_slots.add(idx);
            p.m_terms.add(terms);
        }
        return p;
    }

    private Term parseTerm() throws JessException {
        Term term = new Term();
        List<Atom> or = new ArrayList<>();
        term.m_ands.add(or);
        while (true) {
            JessToken t = next();
            Atom a;
            if (t.m_ttype == JessToken.SYMBOL && t.m_sval.equals(":") && peek().m_ttype == '(') a = new Atom(':', parseArg());
            else if (t.isVariable()) {
                a = new Atom('?', new Value(t.m_sval, RU.SYMBOL));
                term.m_multi |= t.m_ttype == JessToken.MULTIVARIABLE;
            } else if (t.m_ttype == '(' || t.m_ttype == ')' || t.m_ttype == JessToken.EOF) throw error("Bad constraint", null, ParseException.SYNTAX, t);
            else a = new Atom('v', t.value());
            or.add(a);
            if (at("|")) next();
            else if (at("&")) {
                next();
                term.m_ands.add(or = new ArrayList<>());
            } else return term;
        }
    }

    private Named parseDeffunction() throws JessException {
        // The parameters and body below are parsed and checked, then dropped, so the Deffunction
        // returned carries only its name, whereas the real engine's deffunction keeps its
        // parameters and body to be called.
        Deffunction f = new Deffunction(name().replaceFirst("^MAIN::", ""));
        m_construct = f;
        expect('(', "(");
        while (peek().m_ttype != ')') {
            JessToken t = next();
            if (!t.isVariable()) throw error("Bad parameter", null, ParseException.SYNTAX, t);
        }
        next();
        docstring();
        while (peek().m_ttype != ')') {
            if (peek().m_ttype == JessToken.EOF) throw error("Unexpected end of input", null, ParseException.SYNTAX, peek());
            parseArg();
        }
        next();
        return f;
    }

    private Named parseDeffacts() throws JessException {
        Deffacts d = new Deffacts(name());
        m_construct = d;
        docstring();
        while (peek().m_ttype != ')') {
            Value v = parseArg();
            if (!(v instanceof FuncallValue)) throw error("Expected a fact", null, ParseException.SYNTAX, m_last);
            checkSlots(v);
            d.m_facts.add((Funcall) v.m_obj);
        }
        next();
        m_engine.addDeffacts(d);
        return d;
    }

    private Named parseDefglobal() throws JessException {
        Defglobal g = new Defglobal();
        m_construct = g;
        while (peek().m_ttype != ')') {
            JessToken v = next();
            if (v.m_ttype != JessToken.VARIABLE) throw error("Expected a global variable", null, ParseException.SYNTAX, v);
            if (!at("=")) throw error("Expected =", new String[] {"="}, ParseException.SYNTAX, peek());
            next();
            g.m_names.add(v.m_sval);
            g.m_values.add(parseArg());
        }
        next();
        return g;
    }

    private Named parseDefmodule() throws JessException {
        JessToken t = next();
        if (t.m_ttype != JessToken.SYMBOL) throw error("Expected a name", null, ParseException.SYNTAX, t);
        Defmodule m = new Defmodule(t.m_sval);
        docstring();
        m_construct = m;
        while (peek().m_ttype == '(') skipList();
        expect(')', ")");
        m_engine.addModule(m.getName());
        return m;
    }
}
