/*
 * Layout-graph node wrapping one jess.Node, sized and placed by the layout and colored from the
 * plugin's per-class table.
 */
package gov.zenvirio.jess.reteview;

import org.eclipse.draw2d.graph.Node;
import org.eclipse.swt.graphics.Color;

class ReteNode extends Node {
    public ReteNode(jess.Node data) {
        super(data);
    }

    public Color getColor() {
        return ReteViewPlugin.getDefault().getNodeColor(data.getClass());
    }

    public int hashCode() {
        return data.hashCode();
    }

    public boolean equals(Object o) {
        if (!(o instanceof ReteNode)) {
            return false;
        }
        ReteNode other = (ReteNode) o;
        // Equality is identity of the wrapped node, which agrees with hashCode since one object
        // has one hash.
        if (other.data == data) {
            return true;
        }
        return false;
    }

    public jess.Node getNode() {
        return (jess.Node) data;
    }
}
