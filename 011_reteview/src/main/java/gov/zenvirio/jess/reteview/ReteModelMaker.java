/*
 * Builds a Draw2D DirectedGraph from one rule's Rete nodes in two passes over rule.getNodes. The
 * first pass wraps each distinct jess node in a fixed-size ReteNode and records it in a map. The
 * second adds one ReteLink for each successor relation whose two ends were both mapped. The
 * returned graph has no positions yet and is meant for DirectedGraphLayout.
 */
package gov.zenvirio.jess.reteview;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jess.HasLHS;
import jess.Node;

import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.graph.DirectedGraph;

/**
 * Create the data structure needed to layout the graph.
 * 
 */
class ReteModelMaker {
    /**
     * makeModel fills this field and returns it, so one maker builds one model; ReteViewPart
     * creates a new maker for each rule.
     */
    private DirectedGraph m_graph = new DirectedGraph();

    private static final int NODE_SIZE = 15;

    DirectedGraph makeModel(HasLHS rule) {
        m_graph.setDefaultPadding(new Insets(7));
        Map map = new HashMap();

        // create graph nodes from LHS nodes
        Iterator nodeIt = rule.getNodes();
        while (nodeIt.hasNext()) {
            Node node = (Node) nodeIt.next();
            ReteNode n = new ReteNode(node);
            n.width = NODE_SIZE;
            n.height = NODE_SIZE;
            // A jess node returned twice is added once, and the map keeps its first wrapper.
            if (!m_graph.nodes.contains(n)) {
                m_graph.nodes.add(n);
                map.put(node, n);
            }
        }

        // create graph edges from LHS node connections
        Iterator sourceIt = rule.getNodes();
        while (sourceIt.hasNext()) {
            Node node = (Node) sourceIt.next();
            ReteNode source = (ReteNode) map.get(node);
            Enumeration successorIt = node.getSuccessors();
            while (successorIt.hasMoreElements()) {
                Node successor = (Node) successorIt.nextElement();
                ReteNode target = (ReteNode) map.get(successor);
                // A successor outside this rule's node list has no map entry and gets no edge.
                if (target != null && source != null) {
                    ReteLink link = new ReteLink(source, target);
                    // Skips a repeated source-target pair, using ReteLink equality.
                    if (!m_graph.edges.contains(link)) {
                        m_graph.edges.add(link);
                    }
                }
            }
        }

        return m_graph;
    }
}
