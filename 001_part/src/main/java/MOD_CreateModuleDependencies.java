import java.util.Enumeration;
import java.util.Hashtable;

import jess.Context;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/** <p>Title: Create Module Dependencies</p>
 * <p>Description: Class implementing a user function for Jess that creates dependencies to
 * determine how change propagates
 * from the leaves of a decision model to root nodes.</p>
 */
public class MOD_CreateModuleDependencies implements Userfunction {
  // Class Globals
  private final static String MODULE_DEPENDENCY = "Design::ModuleDependencyRelation";
  private final static String RESPONSIBILITY_MODULE = "Design::ResponsibilityToModuleRelation";
  private final static String INTERFACE = "Design::RealizeRelation";
  /**
   * Working copy of INTERFACE, made after read(). The first loop consumes it, which leaves
   * INTERFACE intact for the interface lookups further down.
   */
  private final static String COPYINTERFACE = "RealizeRelation";
  private final static String RESPONSIBILITY_DEPENDENCY = "MAIN::LeafResponsibilityDependencyRelation";
  private TacticFacts facts = null;
  private Hashtable modDep = new Hashtable();

/**
 * Construct Name for Function
 * @params none
 * @returns function name
 */
  public String getName() {
    return "CreateModuleDependencies";
  }

/**
 * Construct function call
 * @params vv ValueVector
 * @params context Context
 * @returns TRUE when the module dependencies have been created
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
    facts.setTemplate(MODULE_DEPENDENCY);
    facts.setTemplate(RESPONSIBILITY_MODULE);
    facts.setTemplate(INTERFACE);
    facts.setTemplate(RESPONSIBILITY_DEPENDENCY);
    facts.read(jesscore);
    facts.copyTemplate(INTERFACE,COPYINTERFACE);

    Fact mod1Fact = null, mod2Fact = null, intFact = null;
    Value mod1 = null, mod2 = null;
    double po = 0.0, pn = 0.0;
    String pkey = "";
    curFact = facts.getFact(COPYINTERFACE,"",new Value(""));
    while (curFact != null) {
        // Prints every interface relation to standard output.
        System.out.println("Fact: "+curFact);
        mod1 = curFact.getSlotValue("parent");
        mod2 = curFact.getSlotValue("child");
        // construct a module dependency fact from the interface relation
          // child to parent
          mod1Fact = new Fact(MODULE_DEPENDENCY,jesscore);
          mod1Fact.setSlotValue("parent",mod1);
          mod1Fact.setSlotValue("child",mod2);
          mod1Fact.setSlotValue("source",new Value("ArchE",RU.SYMBOL));
          // An interface relation yields fixed probabilities: 0.25 from mod1 to mod2, and 0.7 in
          // the reverse direction below.
          mod1Fact.setSlotValue("probability",new Value(0.25,RU.FLOAT));
          pkey = mod1.toString()+mod2.toString();
          // put replaces any entry with the same key. The responsibility loop later combines with
          // these entries rather than replacing them.
          modDep.put(pkey,mod1Fact);
        // parent to child
          mod1Fact = new Fact(MODULE_DEPENDENCY,jesscore);
          mod1Fact.setSlotValue("parent",mod2);
          mod1Fact.setSlotValue("child",mod1);
          mod1Fact.setSlotValue("source",new Value("ArchE",RU.SYMBOL));
          mod1Fact.setSlotValue("probability",new Value(0.7,RU.FLOAT));
          pkey = mod2.toString()+mod1.toString();
          modDep.put(pkey,mod1Fact);
        // expire fact containing the interface relation so we don't continually pump new facts in
        facts.removeFactByID(COPYINTERFACE, Integer.toString(curFact.getFactId()));

        curFact = facts.getFact(COPYINTERFACE,"",new Value(""));
    }

    curFact = facts.getFact(RESPONSIBILITY_DEPENDENCY, "", new Value(""));
    while (curFact != null) {
        // A responsibility's module is the parent of the RESPONSIBILITY_MODULE relation whose
        // child is that responsibility. A responsibility without one is skipped.
        mod1Fact = facts.getFact(RESPONSIBILITY_MODULE, "child", curFact.getSlotValue("parent"));
        if (mod1Fact != null) {
          mod1 = mod1Fact.getSlotValue("parent");
          mod2Fact = facts.getFact(RESPONSIBILITY_MODULE, "child", curFact.getSlotValue("child"));
          if (mod2Fact != null) {
            mod2 = mod2Fact.getSlotValue("parent");
            // If the responsibilities belong to the same module, stop the dependency propagation
            if (!mod1.equals(mod2)) {
                // Check if the parent module is associated with an interface
                mod2Fact = new Fact(MODULE_DEPENDENCY, jesscore);
                mod2Fact.setSlotValue("parent",mod1);
                if (mod1Fact.getSlotValue("parentType").stringValue(context).equals("Interface")) {
                    mod2Fact.setSlotValue("child",mod2);
                }
                else {
                    // If not, find the interface for child module
                   intFact = facts.getFact(INTERFACE,"parent",mod2);
                   if (intFact != null) {
                       mod2Fact.setSlotValue("child",intFact.getSlotValue("child"));
                   }
                   else {
                       mod2Fact.setSlotValue("child",mod2);
                   }
                }
                mod2Fact.setSlotValue("source",new Value("ArchE",RU.SYMBOL));
                // The forward direction takes the leaf dependency's outgoing probability, and the
                // reverse one below takes its incoming probability.
                mod2Fact.setSlotValue("probability",curFact.getSlotValue("outgoing"));
                // assert the module dependency relation
                pkey = mod1.toString()+mod2.toString();
                if (modDep.containsKey(pkey)) {
                  // Combine the probability with that of other leaves
                  intFact = (Fact)modDep.get(pkey);
                  po = intFact.getSlotValue("probability").floatValue(context);
                  pn = mod2Fact.getSlotValue("probability").floatValue(context);
                  // Treats the leaves as independent paths. For example, 0.25 and 0.5 give
                  // 1-(0.75*0.5) = 0.625.
                  pn = 1-(1-po)*(1-pn);
                  intFact.setSlotValue("probability",new Value(pn,RU.FLOAT));
                }
                else {
                  // assert the module dependency relation
                  modDep.put(pkey,mod2Fact);
                }
                // Repeat for adverse effects
                mod2Fact = new Fact(MODULE_DEPENDENCY,jesscore);
                mod2Fact.setSlotValue("parent",mod2);
                intFact = facts.getFact(INTERFACE,"parent",mod1);
                   if (intFact != null) {
                       mod2Fact.setSlotValue("child",intFact.getSlotValue("child"));
                   }
                   else {
                       mod2Fact.setSlotValue("child",mod1);
                   }
                mod2Fact.setSlotValue("source",new Value("ArchE",RU.SYMBOL));
                mod2Fact.setSlotValue("probability",curFact.getSlotValue("incoming"));
                // assert the module dependency relation
                pkey = mod2.toString()+mod1.toString();
                if (modDep.containsKey(pkey)) {
                  // Combine the probability with that of other leaves
                  intFact = (Fact)modDep.get(pkey);
                  po = intFact.getSlotValue("probability").floatValue(context);
                  pn = mod2Fact.getSlotValue("probability").floatValue(context);
                  pn = 1-(1-po)*(1-pn);
                  intFact.setSlotValue("probability",new Value(pn,RU.FLOAT));
                }
                else {
                  // assert the module dependency relation
                  modDep.put(pkey,mod2Fact);
                }
            }
          }
        }
        // Expire fact so we don't continually run through, creating new facts
        facts.removeFactByID(RESPONSIBILITY_DEPENDENCY, Integer.toString(curFact.getFactId()));
        curFact = facts.getFact(RESPONSIBILITY_DEPENDENCY, "", new Value(""));
    }

    // assert the modDep relations
    Enumeration e = modDep.keys();
    while (e.hasMoreElements()) {
        curFact = (Fact)modDep.get(e.nextElement());
        // Combined probabilities of 0.01 or less are never asserted. Because they stay in facts,
        // an existing equal fact is expired by removeAllFacts.
        if (curFact.getSlotValue("probability").floatValue(context) > 0.01) {
            // Existing equal facts are taken out of facts rather than asserted again, so
            // removeAllFacts leaves them in place.
            if (!facts.removeFactByFact(MODULE_DEPENDENCY,curFact)) {
                jesscore.assertFact(curFact);
            }
        }
    }
    // expire remaining facts
    facts.removeAllFacts(MODULE_DEPENDENCY,jesscore);
    return(new Value("TRUE", RU.SYMBOL));
  }
}
