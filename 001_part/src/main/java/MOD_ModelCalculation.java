import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** <p>Title: Model Calculation Object Definition</p>
 * <p>Description: This class provides a holder for the mathematical functions required to calculate
 * the cost of changing a responsibility. It implements the
 * following objects, methods, and functions:
 * <ol>
 *  <li>Hashtable responsibilityList - Table of responsibility objects indexed by their ID numbers</li>
 *  <li>Vector edgePropagationList - A list of the edges linking responsibility objects</li>
 * </ol></p>
 */
public class MOD_ModelCalculation {
  Hashtable responsibilityList = null;
  Vector edgePropagationList = null;
  Vector finalEdgeList = null;
  Vector changedResponsibilities = null;
  Hashtable tempProbabilities = null;
  int numResponsibilities = 0;
  int numEdges = 0;
  double probLimitThreshold = 0.0;

  public MOD_ModelCalculation(Hashtable resps, Vector respRelations) {
    responsibilityList = resps;
    edgePropagationList = respRelations;
    // Both fields refer to the same vector, and numEdges is fixed here, so edges added to it later
    // are not walked.
    finalEdgeList = respRelations;
    numResponsibilities = resps.size();
    numEdges = respRelations.size();
  }


  /**
   * Returns the probability that nodeID is affected. It is 1 for a changed responsibility;
   * otherwise it is 1 minus the product of (1 - weight * source probability) over incoming edges
   * whose source is not already on the current path.
   */
  private double calculateProbabilities(Integer nodeID, double probability, int step, Vector visitedList) {
    MOD_GraphEdgeObj currentEdge = null;
    double nextProbability = 0.0;
    double probValue = 0.0;
    double negPathProbability = 1.0;
    int nextNode = 0;
    boolean alreadyVisited = false;
    if (changedResponsibilities.contains(nodeID)) {
      return 1.0;
    }
    // Entries past step are left over from earlier branches. Only the first step entries form the
    // current path checked below.
    visitedList.insertElementAt(nodeID,step);
    for (int i=0; i<numEdges; i++) {
      currentEdge = (MOD_GraphEdgeObj)edgePropagationList.elementAt(i);
      if (currentEdge.getDestination()==nodeID.intValue()) {
        nextNode = currentEdge.getSource();
        nextProbability = currentEdge.getEdgeWeight();
        alreadyVisited = false;
        for (int j=0; j < step; j++) {
          alreadyVisited = nextNode == ((Integer)visitedList.elementAt(j)).intValue();
          if (alreadyVisited) {break;}
        }
        if (!alreadyVisited) {
          probValue = calculateProbabilities(new Integer(nextNode),nextProbability,step+1,visitedList);
          // Example: two incoming edges of weight 0.5 from changed nodes leave 0.5*0.5 = 0.25,
          // giving 0.75.
          negPathProbability *= (1 - (nextProbability)*probValue);
        }
        // Once one path is certain the result is 1, and further edges cannot change it.
        if (negPathProbability == 0.0) {break;}
      }
    }
    return (1-negPathProbability);
  }

  /**
   * Computes the expected cost: each responsibility's cost times its probability of being
   * affected, so affected ones count in full. Cost 10 at 0.75 adds 7.5. Affected ids must be
   * Integer to match the table keys.
   */
  public double calculateResponsibilityCosts(Vector affectedRespList) {
    Vector visitedNodesList = new Vector (numResponsibilities);
    double nodeCost = 0.0;
    double nodeProb = 0.0;
    double costValue = 0.0;
    // Put probability values for original propagation probabilities into the table.
    tempProbabilities = new Hashtable();
    for (Enumeration respEnum = responsibilityList.keys(); respEnum.hasMoreElements();) {
      tempProbabilities.put(respEnum.nextElement(),new Double(1.0));
    }
    changedResponsibilities = affectedRespList;
    for (Enumeration respEnum = responsibilityList.keys(); respEnum.hasMoreElements();) {
      Integer respNode = (Integer)respEnum.nextElement();
      nodeCost = ((MOD_ResponsibilityObj)responsibilityList.get(respNode)).getCostofChange();
       // Start with edge probabilities = 1 for all edges -- change as visiting new edges for equations.
      nodeProb = calculateProbabilities(respNode,1.0,0,visitedNodesList);
      ((MOD_ResponsibilityObj)responsibilityList.get(respNode)).setCalculatedProbability(nodeProb);
      costValue = costValue + nodeCost * nodeProb;
    }
    return costValue;
  }
}
