import java.util.Enumeration;
import java.util.Hashtable;

import jess.Context;
import jess.Fact;
import jess.FactIDValue;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/** <p>Title: Create Leaf Dependencies</p>
 * <p>Description: Class implementing a user function for Jess that creates dependencies to
 * determine how change propagates
 * from the leaves of a decision model to root nodes.</p>
 */
public class MOD_CreateLeafDependencies implements Userfunction {
  // Class Globals
  private final static String DEPENDENCY = "MAIN::ResponsibilityToResponsibilityRelation";
  /**
   * These names carry their Jess module prefix and must match the deftemplates exactly.
   */
  private final static String REFINEMENT = "MAIN::ResponsibilityRefinementRelation";
  private final static String INCOMING = "ModifiabilityReasoningFrameworks::P_ProbabilityIncoming";
  private final static String OUTGOING = "ModifiabilityReasoningFrameworks::P_ProbabilityOutgoing";
  private final static String LEAF_DEPENDENCY = "MAIN::LeafResponsibilityDependencyRelation";
  private TacticFacts facts = null;
  /**
   * Maps "parentLeaf:childLeaf" to the pending leaf dependency fact. Cleared at the start of each
   * call.
   */
  private Hashtable modDep = new Hashtable();

/**
 * Collects the leaf responsibilities below the given responsibility by following
 * the refinement relations.
 * @param responsibility the responsibility to start from
 * @param result table the leaves are added to, keyed by their string form
 * @return the result table
 */
  private Hashtable GetChildren (Value responsibility, Hashtable result)
  {
    Fact fact = null;
    // A responsibility with no refinement children is a leaf. The recursion keeps no visited set,
    // so refinement links must not form a cycle.
    Hashtable ref = facts.getSubSet(REFINEMENT,"parent",responsibility);
    if (ref.isEmpty()) {
        // Keyed by the string form, so a leaf reached through several refinement paths is stored
        // once.
        result.put(responsibility.toString(), responsibility);
    }
    else {
        Enumeration e = ref.keys();
        while (e.hasMoreElements()) {
            fact = (Fact)ref.get(e.nextElement());
            try {
                result = GetChildren(fact.getSlotValue("child"), result);
            }
            catch (JessException je) {
            }
        }
    }

    return(result);
  }

/**
 * Construct Name for Function
 * @params none
 * @returns function name
 */
  public String getName() {
    return "CreateLeafDependencies";
  }

/**
 * Construct function call
 * @params vv ValueVector
 * @params context Context
 * @returns TRUE when the leaf dependencies have been created
 * @throws JessException
 */
  public Value call(ValueVector vv, Context context) throws JessException
  {
    Rete jesscore = context.getEngine();
    Fact curFact = null;

    modDep.clear();
    if (facts==null) {
        facts=new TacticFacts();
    }

    if (vv.size() < 1)
    {
      return new Value("Usage: CreateModuleDependencies",RU.STRING);
    }
    facts.setTemplate(DEPENDENCY);
    facts.setTemplate(REFINEMENT);
    facts.setTemplate(INCOMING);
    facts.setTemplate(OUTGOING);
    facts.setTemplate(LEAF_DEPENDENCY);
    facts.read(jesscore);

    Fact mod1Fact = null, mod2Fact = null, intFact = null;
    Value pid = null, cid = null;
    Hashtable parents = new Hashtable();
    Hashtable children = new Hashtable();
    double po = 0.0, pn = 0.0;
    String pkey = "";

    // The loop consumes the DEPENDENCY entries held in facts. Each pass removes the current one,
    // so the same lookup at the bottom yields the next one until none is left.
    curFact = facts.getFact(DEPENDENCY,"",new Value(""));
    while (curFact != null) {
        // Get the propagation probability
        mod1Fact = facts.getFact(INCOMING,"owner",new FactIDValue(curFact));
        if (mod1Fact != null) {
            pn = mod1Fact.getSlotValue("value").floatValue(context);
        }
        else {
            // With no probability fact owned by this dependency, 0.7 is used. The same default
            // applies to the outgoing side below.
            pn = 0.7;
        }
        mod1Fact = facts.getFact(OUTGOING,"owner",new FactIDValue(curFact));
        if (mod1Fact != null) {
            po = mod1Fact.getSlotValue("value").floatValue(context);
        }
        else {
            po = 0.7;
        }

        parents.clear();
        children.clear();
        // Every leaf under the parent is paired with every leaf under the child. For example, 2
        // parent leaves and 3 child leaves give 6 leaf dependencies.
        parents = GetChildren(curFact.getSlotValue("parent"),parents);
        children = GetChildren(curFact.getSlotValue("child"),children);
        Enumeration ep = parents.keys();
        while (ep.hasMoreElements()) {
            pid = (Value)parents.get(ep.nextElement());
            Enumeration ec = children.keys();
            while (ec.hasMoreElements()) {
                cid = (Value)children.get(ec.nextElement());
                mod1Fact = new Fact(LEAF_DEPENDENCY,jesscore);
                mod1Fact.setSlotValue("parent",pid);
                mod1Fact.setSlotValue("child",cid);
                mod1Fact.setSlotValue("incoming",new Value(pn,RU.FLOAT));
                mod1Fact.setSlotValue("outgoing",new Value(po,RU.FLOAT));
                mod1Fact.setSlotValue("source",new Value("ArchE",RU.SYMBOL));
                pkey = pid.toString()+":"+cid.toString();
/* kind of brute force, but we want to handle conflicting paths */
                if (modDep.containsKey(pkey)) {
                    mod2Fact = (Fact)modDep.get(pkey);
                    double p1 = mod2Fact.getSlotValue("incoming").floatValue(context);
                    double p2 = mod2Fact.getSlotValue("outgoing").floatValue(context);
                    // Combines paths as independent events, giving the probability that at least
                    // one propagates. With 0.7 on both, 1-(0.3*0.3) = 0.91.
                    mod2Fact.setSlotValue("incoming",new Value(1-(1-p1)*(1-pn),RU.FLOAT));
                    mod2Fact.setSlotValue("outgoing",new Value(1-(1-p2)*(1-po),RU.FLOAT));
                }
                else {
/* check the reverse direction (e.g., for cycles) */
                    pkey = cid.toString()+":"+pid.toString();
                    if (modDep.containsKey(pkey)) {
                        mod2Fact = (Fact)modDep.get(pkey);
                        double p1 = mod2Fact.getSlotValue("incoming").floatValue(context);
                        double p2 = mod2Fact.getSlotValue("outgoing").floatValue(context);
                        mod2Fact.setSlotValue("incoming",new Value(1-(1-p1)*(1-po),RU.FLOAT));
                        mod2Fact.setSlotValue("outgoing",new Value(1-(1-p2)*(1-pn),RU.FLOAT));
                    }
                    else {
                        // The key is rebuilt because pkey now holds the reversed form.
                        modDep.put(pid.toString()+":"+cid.toString(),mod1Fact);
                    }
                }
            }
        }

        facts.removeFactByID(DEPENDENCY,Integer.toString(curFact.getFactId()));
        curFact = facts.getFact(DEPENDENCY,"",new Value(""));
    }

    // assert the finalrelations
    Enumeration e = modDep.keys();
    while (e.hasMoreElements()) {
        curFact = (Fact)modDep.get(e.nextElement());
        // A relation already present in facts is taken out of that set instead of being asserted
        // again, so the removeAllFacts below, which expires what is left, keeps it.
        if (!facts.removeFactByFact(LEAF_DEPENDENCY,curFact)) {
            jesscore.assertFact(curFact);
        }
    }
    // expire remaining facts
    facts.removeAllFacts(LEAF_DEPENDENCY,jesscore);

    return(new Value("TRUE", RU.SYMBOL));
  }
}
