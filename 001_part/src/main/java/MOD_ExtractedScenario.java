import java.util.Vector;

/** <p>Title: Scenario Object Definition</p>
 * <p>Description: This class provides a holder for the scenario object. It implements the
 * following objects, methods, and functions:
 * <ol>
 *  <li>Vector affectedResponsibilities - List of affected responsibilities</li>
 *  <li>double responseMeasureValue - The value of the response measure in this scenario</li>
 *  <li>String responseMeasureStr - The response measure of this scenario</li>
 *  <li>int scenarioID - The scenario id from ArchE -- will refer to this scenario</li>
 *  <li>String scenarioName - The scenario name</li>
 * </ol></p>
 */

public class MOD_ExtractedScenario {
  int scenarioID;
  double responseMeasureValue;
  String responseMeasureStr;
  /**
   * Returned and replaced by reference, so callers share the live list with this object.
   */
  Vector affectedResponsibilities = new Vector(5);
  /**
   * Stays "Unnamed" until setScenarioName is called.
   */
  String scenarioName = new String("Unnamed");

  public MOD_ExtractedScenario() {
  }

  public Vector getAffectedResponsibilities() {
    return	affectedResponsibilities;
  }

  public String getResponseMeasureStr() {
    return	responseMeasureStr;
  }

  public double getResponseMeasureValue() {
    return	responseMeasureValue;
  }

  public int getScenarioID() {
    return	scenarioID;
  }

  public String getScenarioName() {
    return	scenarioName;
  }

  public void setAffectedResponsibilities(Vector respList) {
    affectedResponsibilities =	respList;
  }

  public void setResponseMeasureStr(String respString) {
    responseMeasureStr =	respString;
  }

  public void setResponseMeasureValue(double value) {
    responseMeasureValue =  value;
  }

  public void setScenarioID(int IDnum) {
    scenarioID =	IDnum;
  }

  public void setScenarioName(String sName) {
    // Stores a copy. A null name throws NullPointerException.
    scenarioName = new String(sName);
  }

  /**
   * Produces three lines: name and id, then the response measure, then the affected
   * responsibilities list.
   */
  public String toString() {
    StringBuffer strOutput = new StringBuffer();
    strOutput.append("QA Scenario: "+scenarioName+" ID: "+scenarioID+"\n");
    strOutput.append("ResponseMeasure = "+responseMeasureStr+" Value = "+responseMeasureValue+"\n");
    strOutput.append("Affected Responsibilities:\n"+affectedResponsibilities+"\n");
    return strOutput.toString();
  }
}
