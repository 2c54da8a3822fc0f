import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import jess.Context;
import jess.Deftemplate;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/** <p>Title: Calculate Model Jess Function User Function Class</p>
 * <p>Description: Class implementing a user function for Jess that calculates the
 * cost of implementing a decision impacting the responsibilities listed in the
 * decision model to Jess. It is designed to be called with the following
 * parameters:
 * <ol>
 * <li><i>Template Prefix String</i> - Prefix of the Jess fact templates used in this model</li>
 * <li><i>List of Affected Responsibilities Fact List</i> - A list of the responsibilities affected
 * by the decision being considered in this model -- these fact names must be Nodes of type
 * <i>Responsibility</i></li>
 * </ol></p>
 */
public class MOD_CalculateModelJessFunction implements Userfunction {
  // Class Globals
  Hashtable responsibilityList = null;
  /**
   * These lists are rebuilt by every call(), so their contents only last from extraction to
   * calculation within one call.
   */
  Vector respRelationList = null;
  Vector affectedRespList = null;
  MOD_ExtractedScenario currentScenario = null;
  Deftemplate respFactTemplate = null;
  Deftemplate relationFactTemplate = null;
  Deftemplate scenarioFactTemplate = null;
  Deftemplate moduleFactTemplate = null;

  /** Constructor for the Jess Function
   * @params none
   * @returns none
   */
  public MOD_CalculateModelJessFunction() {
  }

  /** Construct Name for Function
   * @params none
   * @returns function name
   */
  public String getName() {
    // Jess calls this as (ImpactAnalysisSolver <template prefix> <list of responsibility facts>).
    return "ImpactAnalysisSolver";
  }

  /** Construct function call
   * @params paramList ValueVector
   * @params executionContext Context
   * @returns the calculated cost of change
   * @throws JessException
   */
  public Value call(ValueVector paramList, Context executionContext) throws JessException {
    // Jess puts the function name at index 0, so the two arguments are at 1 and 2.
    String templatePrefix = paramList.get(1).stringValue(executionContext);
    ValueVector affectedRespFactIDs = paramList.get(2).listValue(executionContext);
    Rete jessEngine = executionContext.getEngine();

    // Facts are matched against these templates by reference (==) below, so they must be the
    // engine's own Deftemplate objects.
    respFactTemplate = jessEngine.findDeftemplate(templatePrefix+"Node_Responsibility");
    relationFactTemplate = jessEngine.findDeftemplate(templatePrefix+"Arc_Relation");

    // Runs after both templates are looked up and before the model is built, since it fills the
    // three lists the model reads.
    extractModelData(executionContext,jessEngine,affectedRespFactIDs);

    // The model works on this same table and vector, and it writes each responsibility's
    // calculated probability back into the objects held here.
    MOD_ModelCalculation modifiabilityModelObj = new MOD_ModelCalculation(responsibilityList,respRelationList);
    double returnVal = modifiabilityModelObj.calculateResponsibilityCosts(affectedRespList);

    return new Value(returnVal,RU.FLOAT);
  }

  /** Get relevant responsibility models from Jess.
   */
  private void extractModelData (Context jessExecContext, Rete jessEngine, ValueVector affectedRespsJessList) {
    Iterator factIter = jessEngine.listFacts();
    Fact tempFact = null;
    Value tempFactValue = null;
    MOD_ResponsibilityObj tempResp = null;
    MOD_GraphEdgeObj tempRelation = null;
    responsibilityList = new Hashtable();
    respRelationList = new Vector();
    affectedRespList = new Vector();
    while (factIter.hasNext()) {
      tempFact = (Fact)factIter.next();
      if (tempFact.getDeftemplate() == respFactTemplate) {
        tempResp = getRespFromFact(tempFact,jessExecContext);
        // Responsibilities are keyed by their numeric id, so a second fact with the same id
        // replaces the first.
        Integer respKey = new Integer(tempResp.getRespID());
        responsibilityList.put(respKey,tempResp);
      }
      if (tempFact.getDeftemplate() == relationFactTemplate) {
        tempRelation = getRelationFromFact(tempFact,jessExecContext);
        respRelationList.add(tempRelation);
        }
      }
    // Add affected responsibilities to affected responsibilities list
    for (int i=0; i<affectedRespsJessList.size(); i++) {
      // An entry that is not a readable responsibility fact is skipped silently, so the cost
      // covers only the entries that could be read.
      try {
        tempFactValue = affectedRespsJessList.get(i);
        tempFact = tempFactValue.factValue(jessExecContext);
        tempResp = getRespFromFact(tempFact,jessExecContext);
        // Stored as Integer so it matches the keys of responsibilityList in the model's contains()
        // check.
        affectedRespList.add(new Integer(tempResp.getRespID()));
      }
      catch (Exception exc) {
      }
    }
  }


  /**
   * Copies name, id and cost from a responsibility fact. If any slot read fails, none of the
   * setters run and the object keeps its constructor defaults. It is never null.
   */
  public MOD_ResponsibilityObj getRespFromFact (Fact respFact, Context jessExecContext) {
    MOD_ResponsibilityObj tempResp = null;
    String respName = null;
    double respCost = 0.0;
    int respID = 0;
    tempResp = new MOD_ResponsibilityObj();
    try {
      respName = respFact.getSlotValue("name").stringValue(jessExecContext);
      respID = respFact.getSlotValue("id").intValue(jessExecContext);
      respCost = respFact.getSlotValue("cost").floatValue(jessExecContext);
      tempResp.setRespName(respName);
      tempResp.setRespID(respID);
      tempResp.setCostofChange(respCost);
      tempResp.setJessFact(respFact);
    }
    catch (Exception exc) {
    }
    return tempResp;
  }

  /**
   * Builds an edge from a relation fact whose source and target slots hold fact references. The
   * ids come from those referenced facts. Returns null if any slot read fails.
   */
  public MOD_GraphEdgeObj getRelationFromFact (Fact relationFact, Context jessExecContext) {
    MOD_GraphEdgeObj tempRelation = null;
    double edgeWeight = 0;
    int sourceID = 0;
    int targetID = 0;
    Fact sourceFact = null;
    Fact targetFact = null;
    try {
      sourceFact = relationFact.getSlotValue("source").factValue(jessExecContext);
      targetFact = relationFact.getSlotValue("target").factValue(jessExecContext);
      edgeWeight = relationFact.getSlotValue("probability").floatValue(jessExecContext);
      sourceID = sourceFact.getSlotValue("id").intValue(jessExecContext);
      targetID = targetFact.getSlotValue("id").intValue(jessExecContext);
      tempRelation = new MOD_GraphEdgeObj(sourceID,targetID,edgeWeight);
    }
    catch (Exception exc) {
    }
    return tempRelation;
  }
}
