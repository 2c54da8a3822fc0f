import jess.Context;
import jess.Fact;
import jess.FactIDValue;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/**
 * Jess user function "EncapsulateTactic". It groups responsibilities behind a new interface and
 * adds an abstraction translator whose cost is derived from their summed cost of change.
 */
public class MOD_Tactic_Encapsulate implements Userfunction {
	
	private static final String COST_OF_CHANGE = "ModifiabilityReasoningFrameworks::P_CostOfChange";
    private static final String RESPONSIBILITY_ASSIGNMENT = "Design::ResponsibilityToModuleRelation";
	
    private TacticFacts facts = null;


    public String getName() { 
        return "EncapsulateTactic";
    }
    

    /**
     * Creates a new interface for one or more responsibilities.
     * 
     * @param vals: 
     * 	1) list of responsibilities to consider for the new interface
     * 	2) module of the new interface, nil to create a new module
     * 	3) encapsulation level used for the new interface
     * 	4) source of the fact
     * 	@return handle to the module realizing the new interface
     */
    public Value call(ValueVector vals, Context context) throws JessException {
        Rete jesscore = context.getEngine();
        Fact curFact = null;
        Fact newMod = null;
        String command = "";
        Value jval = null;
        double level, sumcost = 0;
        boolean moduleExists = true;
        
        // The fact cache is created on the first call and reused by later calls on the same
        // instance.
        if(facts == null)
        	facts = new TacticFacts();
        
        // Element 0 is the function name, so four arguments need a size of 5. A short call returns
        // the usage text rather than throwing.
        if(vals.size() < 5)
        	return new Value("Usage: EncapsulateTactic <Responsibilities> <module> <level> <source>", RU.STRING);
        
        ValueVector responsibilities = vals.get(1).listValue(context);
        
        // The symbol nil asks for a new module. moduleExists remembers this, so the duplicate
        // check in the final loop runs only for a given module.
        if(vals.get(2).toString().equalsIgnoreCase("nil"))
        {
        	newMod = null;
        	moduleExists = false;
        }
        else
        	newMod = vals.get(2).factValue(context);
        
        String source = vals.get(4).symbolValue(context);
        
        level = vals.get(3).floatValue(context);
        
        facts.setTemplate(COST_OF_CHANGE);
        facts.setTemplate(RESPONSIBILITY_ASSIGNMENT);
        facts.read(jesscore);
            
        // Filters the cached assignments by parent equal to the given module; the duplicate check
        // in the final loop reads this filtered set.
        if(moduleExists)
        	facts.filterFacts(RESPONSIBILITY_ASSIGNMENT, "parent", new FactIDValue(newMod));
        
        // A responsibility without a cost fact adds nothing, and an empty list leaves sumcost at
        // 0, which gives the translator a cost of 0.
        for(int i = 0; i < responsibilities.size(); i++)
        {
	        //get the cost of some child responsibilities
	        curFact = facts.getFact(COST_OF_CHANGE, "owner", responsibilities.get(i));
	        if(curFact != null)
	        	sumcost += curFact.getSlotValue("value").floatValue(context);
        }
        
        // This placeholder is kept only when a new module is created, matching its "(M) New Name".
        String interName = "(I) New Name";
        
        if(newMod == null)
        {
        	command = "(assert (Design::Module (name \"(M) New Name\") (source " + source + ") (status " + 1 + ")))";
        	jval = jesscore.eval(command);
        	newMod = jval.factValue(context);
        }
        else
        {
        	// replaceFirst takes a regex, hence the escaped brackets. "(M) Parser" becomes "(I)
        	// Parser"; "Parser" becomes "(I) Parser".
        	interName = newMod.getSlotValue("name").stringValue(context);
        	//replace the (M) in front of the module names by (I)
        	if(interName.startsWith("(M)"))
        		interName = interName.replaceFirst("\\(M\\)", "(I)");
        	else
        		interName = "(I) " + interName;
        	
        	//the source of the module is dominated by the source of the fact
        	if(!source.equals("ArchE"))
        	   jesscore.modify(newMod, "source", new Value(source, RU.SYMBOL));
        }
        
        //create the interface
        command = "(assert (Design::ModuleInterface (name \"" + interName + "\") (encapsulationLevel " + level 
	        + ") (source " + source + ") (status " + 1 + ")))";
	        jval = jesscore.eval(command);
	        Fact newInt = jval.factValue(context);
	        
	    //create the Realize relation between the module and the interface
	    command = "(assert (Design::RealizeRelation (childType Interface) (source " + source + ") (parent (fact-id " + newMod.getFactId()
	        + ")) (child (fact-id " + newInt.getFactId() + "))))";
	    jval = jesscore.eval(command);
	       
	    String abName = "Abstraction Translator for Interface " + interName;
	    
	    //create the abstraction translator
	    command = "(assert (MAIN::Responsibilities (name \"" + abName + "\") (description \"" + abName 
	        + "\") (source " + source + ") (status " + 1 + ")))";
	    jval = jesscore.eval(command);
	    Fact newAres = jval.factValue(context);
	        
	        
        	        
        // set the responsibility cost of change.
        command = "(assert (ModifiabilityReasoningFrameworks::P_CostOfChange (owner (fact-id " 
            + newAres.getFactId() 
            + ")) (value " 
            + (level * sumcost/10) 
            + ") (source ArchE) (status " + 2 + ")))"; // It will always have 10 levels
        // Translator cost = level * sumcost / 10, on a ten-step level scale. Level 8 with a summed
        // cost of 50 gives 40.
        jval = jesscore.eval(command);

        // set the responsibility encapsulation level.
        command = "(assert (ModifiabilityReasoningFrameworks::P_AbstractionTranslator (owner (fact-id " 
            + newAres.getFactId() + ")) (value " + level + ") (source User)))";
        // The level is stored with source User, whatever source was passed in.
        jval = jesscore.eval(command);
        
        //assign the translator as a responsibility of the interface
        command = "(assert (" + RESPONSIBILITY_ASSIGNMENT + " (parentType Interface) (parent (fact-id " 
        	+ newInt.getFactId() + ")) (child (fact-id " + newAres.getFactId() + ")) (source " + source + ")))";
        jval = jesscore.eval(command);
	           
        // Responsibilities stay where they are and only gain an assignment to the module. For a
        // given module, a responsibility that already has a cached assignment is skipped.
        for(int i = 0; i < responsibilities.size(); i++)
        {        	 	            	    
	        //Assign the responsibility to the module
	        command = "(assert (" + RESPONSIBILITY_ASSIGNMENT + " (source " + source + ") (parent (fact-id " + newMod.getFactId()
	            + ")) (child (fact-id " + responsibilities.get(i).factValue(context).getFactId() + ")) (parentType Module)))";
	        
	        if(moduleExists)
	        {	 
	        	//only create the relation if it has not been created before
	        	curFact = facts.getFact(RESPONSIBILITY_ASSIGNMENT, "child", responsibilities.get(i));
	        	if(curFact == null)
	        		jval = jesscore.eval(command);
	        }
	        else
	        	jval = jesscore.eval(command);
        }
        // The result is the module's fact id, whether it was created here or passed in.
        return new FactIDValue(newMod); 
    }
}
