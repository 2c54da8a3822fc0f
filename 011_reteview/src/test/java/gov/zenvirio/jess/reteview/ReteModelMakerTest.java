/*
 * Checks the graph model built for a two-pattern rule: it has one node per Rete node of the rule,
 * ends in the rule's own node fed by a join with two inputs, and has one edge fewer than nodes.
 */
package gov.zenvirio.jess.reteview;

import static org.junit.Assert.assertEquals;

import jess.HasLHS;
import jess.Rete;

import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;
import org.eclipse.draw2d.graph.Node;
import org.junit.Test;

public class ReteModelMakerTest {
    @Test
    public void twoPatternRuleJoinsBothPatternsIntoTheRule() throws Exception {
        Rete rete = new Rete();
        rete.eval("(deftemplate a (slot x)) (deftemplate b (slot x))"
                + " (defrule r (a (x ?v)) (b (x ?v)) => (printout t ?v crlf))");
        HasLHS rule = rete.findDefrule("r");
        DirectedGraph g = new ReteModelMaker().makeModel(rule);
        new DirectedGraphLayout().visit(g);
        // The layout pass must leave exactly one graph node for each of the rule's Rete nodes.
        assertEquals(rule.getNodeCount(), g.nodes.size());
        Node last = (Node) g.nodes.get(g.nodes.size() - 1);
        assertEquals(rule, ((ReteNode) last).getNode());
        // The first edge into the rule's node comes from the join of the two patterns.
        Node join = last.incoming.getEdge(0).source;
        // the join gets one edge from the first pattern's side and one from the second pattern
        assertEquals(2, join.incoming.size());
        // Nodes minus one is the edge count a tree over those nodes would have.
        assertEquals(g.nodes.size() - 1, g.edges.size());
    }
}
