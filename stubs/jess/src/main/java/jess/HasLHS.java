// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A construct with patterns (rule or query); it is also the last node of its network. */
public abstract class HasLHS extends Node implements Named {
    final String m_name;
    final List<Pattern> m_patterns = new ArrayList<>();
    final List<Node> m_nodes = new ArrayList<>();
    String m_file = "";
    int m_line;

    HasLHS(String name) {
        super(name);
        m_name = name;
    }

    public String getName() { return m_name; }
    public Iterator<Node> getNodes() { return m_nodes.iterator(); }
    public int getNodeCount() { return m_nodes.size(); }

    /** Builds the network of nodes the patterns make, ending in this construct. */
    void buildNodes() {
        // A fresh chain of nodes is built for each construct and never shared, whereas Jess's
        // network shares nodes between constructs that have like patterns.
        m_nodes.clear();
        m_succ.clear();
        Node join = null;
        for (Pattern p : m_patterns) {
            if (p.m_deft == null) continue;
            Node n = new Node1TECT("template " + p.m_deft.getName());
            m_nodes.add(n);
            for (int i = 0; i < p.m_slots.size(); i++) {
                String s = p.m_deft.m_slots.get(p.m_slots.get(i));
                Node t = p.m_deft.m_multi.get(p.m_slots.get(i)) ? new Node1RTL("multislot " + s + " " + Term.join(p.m_terms.get(i))) : new Node1LTR("slot " + s + " " + Term.join(p.m_terms.get(i)));
                m_nodes.add(n.link(t));
                n = t;
            }
            Node j = p.m_kind == Pattern.NOT ? (p.sharesVariables(m_patterns) ? new NodeNot2("not " + p) : new NodeNot2Single("not " + p))
                : join == null ? new NodeJoin("first pattern " + p) : new Node2("join " + p);
            m_nodes.add(n.link(j));
            if (join != null) join.link(j);
            join = j;
        }
        if (join != null) join.link(this);
        m_nodes.add(this);
    }

    /** Finds each way the patterns match working memory, from pattern i on, with bindings b. */
    void match(Rete r, int i, Map<String, Value> b, List<Fact> facts, List<Activation> out) throws JessException {
        // Activations come from a full search of working memory on each call, rather than from
        // partial matches kept in the nodes as Jess's network keeps them.
        if (i == m_patterns.size()) {
            Context c = r.getGlobalContext().push();
            c.m_vars.putAll(b);
            out.add(new Activation((Defrule) this, new ArrayList<>(facts), c));
            return;
        }
        Pattern p = m_patterns.get(i);
        boolean found = false;
        for (Fact f : r.factsOf(p.m_deft)) {
            Map<String, Value> b2 = new HashMap<>(b);
            if (!p.matches(f, b2, r)) continue;
            found = true;
            if (p.m_kind == Pattern.NOT) break;
            if (p.m_factVar != null) b2.put(p.m_factVar, new FactIDValue(f));
            facts.add(f);
            match(r, i + 1, b2, facts, out);
            facts.remove(facts.size() - 1);
        }
        if (!found && p.m_kind == Pattern.NOT) match(r, i + 1, b, facts, out);
    }
}

/** One conditional element: a fact pattern, plain or under not. */
class Pattern {
    /**
     * Only plain and not patterns can be expressed here; Jess also has test, or, and, exists and
     * logical conditional elements.
     */
    static final int POSITIVE = 0, NOT = 1;
    int m_kind;
    Deftemplate m_deft;
    String m_factVar;
    final List<Integer> m_slots = new ArrayList<>();
    final List<List<Term>> m_terms = new ArrayList<>();

    static Value eval(Value v, Map<String, Value> b, Rete r) throws JessException {
        Context c = r.getGlobalContext().push();
        c.m_vars.putAll(b);
        return v.resolveValue(c);
    }

    boolean sharesVariables(List<Pattern> all) {
        for (List<Term> ts : m_terms) for (Term t : ts) for (List<Atom> or : t.m_ands) for (Atom a : or)
            if (a.m_kind != 'v') for (Pattern p : all) if (p != this && p.toString().contains("?" + a.m_v.m_text)) return true;
        return false;
    }

    boolean matches(Fact f, Map<String, Value> b, Rete r) throws JessException {
        for (int i = 0; i < m_slots.size(); i++) {
            int idx = m_slots.get(i);
            Value v = f.m_slots[idx];
            if (m_deft.m_multi.get(idx)) {
                List<Value> vs = v.m_type == RU.LIST ? ((ValueVector) v.m_obj).m_v : List.of(v);
                if (!seq(m_terms.get(i), 0, vs, 0, b, r)) return false;
            } else if (!m_terms.get(i).get(0).match(v, b, r)) return false;
        }
        return true;
    }

    private static boolean seq(List<Term> ts, int ti, List<Value> vs, int vi, Map<String, Value> b, Rete r) throws JessException {
        if (ti == ts.size()) return vi == vs.size();
        Term t = ts.get(ti);
        for (int e = t.m_multi ? vi : vi + 1; e <= (t.m_multi ? vs.size() : Math.min(vi + 1, vs.size())); e++) {
            Map<String, Value> b2 = new HashMap<>(b);
            Value v = t.m_multi ? new Value(new ValueVector().addAll(vs.subList(vi, e)), RU.LIST) : vs.get(vi);
            if (t.match(v, b2, r) && seq(ts, ti + 1, vs, e, b2, r)) {
                b.putAll(b2);
                return true;
            }
        }
        return false;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("(").append(m_deft.getName());
        for (int i = 0; i < m_slots.size(); i++) {
            sb.append(" (").append(m_deft.m_slots.get(m_slots.get(i)));
            sb.append(' ').append(Term.join(m_terms.get(i)));
            sb.append(')');
        }
        return sb.append(')').toString();
    }
}

/** A slot constraint: conjunctions (&) of alternatives (|) of atoms, so ?x&a|b binds x and wants a or b. */
class Term {
    boolean m_multi;
    final List<List<Atom>> m_ands = new ArrayList<>();

    boolean match(Value v, Map<String, Value> b, Rete r) throws JessException {
        for (List<Atom> or : m_ands) {
            boolean ok = false;
            for (Atom a : or) if (ok = a.match(v, b, r)) break;
            if (!ok) return false;
        }
        return true;
    }

    static String join(List<Term> terms) {
        StringBuilder sb = new StringBuilder();
        for (Term t : terms) sb.append(sb.length() > 0 ? " " : "").append(t);
        return sb.toString();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (List<Atom> or : m_ands) {
            if (sb.length() > 0) sb.append('&');
            for (int i = 0; i < or.size(); i++) sb.append(i > 0 ? "|" : "").append(or.get(i));
        }
        return sb.toString();
    }
}

/** A literal, a variable or a predicate :(f). */
class Atom {
    char m_kind;
    Value m_v;

    Atom(char kind, Value v) { m_kind = kind; m_v = v; }

    static boolean same(Value a, Value b) {
        boolean na = a.m_type == RU.INTEGER || a.m_type == RU.FLOAT, nb = b.m_type == RU.INTEGER || b.m_type == RU.FLOAT;
        return na && nb ? a.m_num == b.m_num : a.equals(b);
    }

    /**
     * Only variables and :(f) predicates get their own case, and every other kind is compared as a
     * literal; Jess's ~ negation and =(f) return-value constraints have no form in this stub.
     */
    boolean match(Value v, Map<String, Value> b, Rete r) throws JessException {
        switch (m_kind) {
            case '?': {
                String name = m_v.m_text;
                Value bound = b.get(name);
                if (bound == null && name.startsWith("*")) bound = r.getGlobalContext().m_vars.get(name);
                if (bound == null) b.put(name, v);
                return bound == null || same(bound, v);
            }
            case ':': return Pattern.eval(m_v, b, r).isTrue();
            default: return same(m_v, v);
        }
    }

    public String toString() {
        return (m_kind == ':' ? ":" : "") + m_v;
    }
}
