/** <p>Title: Graph Edge Object Definition</p>
 * <p>Description: This class provides a holder for the graph edge object. It implements the
 * following objects, methods, and functions:
 * <ol>
 *  <li>int sourceNode - The source node for this edge</li>
 *  <li>int destNode - The destination node for this edge</li>
 *  <li>double edgeWeight - The propagation likelihood for this edge</li>
 *  <li>int edgeID - The edge id number</li>
 *  <li>String edgeName - The edge name (optional)</li>
 * </ol></p>
 */

public class MOD_GraphEdgeObj {
  int edgeID;
  /**
   * Source and destination are responsibility ids. The model follows an edge from its destination
   * back to its source.
   */
  int sourceNode;
  int destNode;
  double edgeWeight;
  String edgeName;

  public MOD_GraphEdgeObj() {
    // -1 marks ids and a weight that have not been set.
    sourceNode =-1;
    destNode = -1;
    edgeWeight = -1.0;
    edgeID = -1;
    edgeName = new String("Unnamed");
  }

  /**
   * The weight is multiplied into propagation probabilities, so it is expected to lie in 0..1.
   * edgeID stays -1.
   */
  public MOD_GraphEdgeObj(int startNode, int endNode, double weight) {
    sourceNode = startNode;
    destNode = endNode;
    edgeWeight = weight;
    edgeID = -1;
    edgeName = new String("Unnamed");
  }

  public int getSource() {
    return sourceNode;
  }

  public int getDestination() {
    return destNode;
  }

  public double getEdgeWeight() {
    return edgeWeight;
  }

  public int getEdgeID() {
    return edgeID;
  }

  public String getEdgeName() {
    return edgeName;
  }

  /** Set Source Node ID
   * @param int Source Node ID
   * @returns void
   */
  public void setSource(int nodeID) {
    sourceNode = nodeID;
  }

  /** Set Destination Node ID
   * @param int Destination Node ID
   * @returns void
   */
  public void setDestination(int nodeID) {
    destNode = nodeID;
  }

  public void setEdgeWeight(double value) {
    edgeWeight = value;
  }

  public void setEdgeID(int IDnum) {
    edgeID = IDnum;
  }

  public void setEdgeName(String eName) {
    // Stores a copy. A null name throws NullPointerException.
    edgeName = new String(eName);
  }

  public String toString() {
    StringBuffer strOutput = new StringBuffer();
    strOutput.append("Relation: "+edgeName+" ID: "+edgeID+"\n");
    strOutput.append("Propagation Probability = "+edgeWeight+"\n");
    strOutput.append("Source Node ID: "+sourceNode+" Destination Node ID: "+destNode+"\n");
    return strOutput.toString();
  }
}
