package gov.zenvirio.jess.reteview;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.XYAnchor;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;

/**
 * Render the layed-out graph as a tree of Figure components.
 * 
 */
class ReteFigureMaker {
    /**
     * Node and edge coordinates are read as they are, so the graph must already have been laid out
     * by DirectedGraphLayout.
     */
    private DirectedGraph m_graph;

    public ReteFigureMaker(DirectedGraph graph) {
        m_graph = graph;
    }

    /**
     * Create figures for all nodes and connections in the directed graph.
     * 
     * Call this method to create and return the panel.
     * 
     * @return The figure
     */
    Figure makeFigures() {
        Panel panel = new Panel();
        panel.setLayoutManager(new XYLayout());

        // Nodes are added before edges, so connections are painted over the boxes.
        for (int i = 0; i < m_graph.nodes.size(); i++) {
            makeBlock(panel, m_graph.nodes.getNode(i));
        }

        for (int i = 0; i < m_graph.edges.size(); i++) {
            makeConnection(panel, m_graph.edges.getEdge(i));
        }

        panel.setBackgroundColor(ColorConstants.white);
        return panel;
    }

    /**
     * Make a figure for a node in the directed graph.
     * 
     * @param contents
     *            The panel to add the node to
     * @param node
     *            The node to view
     */
    private void makeBlock(Panel contents, Node node) {
        // Every node must be a ReteNode, as ReteModelMaker builds; any other Node type throws
        // ClassCastException here.
        ReteNode rnode = (ReteNode) node;
        Panel box = new Panel();
        box.setBackgroundColor(rnode.getColor());
        Label tip = new Label();
        tip.setText(rnode.getNode().toString());
        box.setToolTip(tip);

        contents.add(box, new Rectangle(node.x, node.y, node.width, node.height));
    }

    /**
     * Make a figure for a connection in the directed graph.
     * 
     * @param contents
     *            The panel to add the node to
     * @param edge
     *            The edge to view
     */
    private void makeConnection(Panel contents, Edge edge) {
        PolylineConnection connection;
        connection = new PolylineConnection();

        // Source anchor sits on the bottom edge of the source box, shifted by the layout's offset:
        // x=10, y=20, height=15, offset 7 gives (17, 35).
        Point p = new Point(edge.source.x + edge.getSourceOffset(), edge.source.y + edge.source.height);
        connection.setSourceAnchor(new XYAnchor(p));

        // Target anchor sits on the top edge of the target box.
        p = new Point(edge.target.x + edge.getTargetOffset(), edge.target.y);
        // XYAnchor is a fixed point, so the line does not follow a box that moves later.
        connection.setTargetAnchor(new XYAnchor(p));

        contents.add(connection);
    }
}
