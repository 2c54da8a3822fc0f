/*
 * Graph edge between two ReteNodes that equals any other link with equal source and target, so the
 * model builder can detect and skip a duplicate link with contains.
 */
package gov.zenvirio.jess.reteview;

import org.eclipse.draw2d.graph.Edge;

/**
 * Represents an edge in a Rete graph.
 * 
 */
class ReteLink extends Edge {
    public ReteLink(ReteNode source, ReteNode target) {
        super(source, target);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ReteLink)) {
            return false;
        }
        ReteLink other = (ReteLink) o;
        if (other.source.equals(source) && other.target.equals(target)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The sum is symmetric, but equals still tells direction apart.
        return source.hashCode() + target.hashCode();
    }

}
