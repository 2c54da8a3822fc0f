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
 * Jess user function "SplitTactic". It replaces a responsibility with an extracted part and a
 * remaining part that share its cost, and adds an interface router when an interface is found.
 */
public class MOD_Tactic_Split_Responsibility implements Userfunction {
    private static final String COST_OF_CHANGE = "ModifiabilityReasoningFrameworks::P_CostOfChange";
    private static final String INTERFACE_ROUTER = "ModifiabilityReasoningFrameworks::P_InterfaceRouter";
    private static final String LEARNED_VALUES = "ModifiabilityLearn::ModifiabilityLearnValues";
    private static final String DEPENDENCY = "MAIN::ResponsibilityToResponsibilityRelation";
    private static final String RESPONSIBILITY_MODULE = "Design::ResponsibilityToModuleRelation";
    private static final String INTERFACE_REALIZATION = "Design::RealizeRelation";
    private static final String INTERFACE = "Design::ModuleInterface";
    private static final String RESPONSIBILITY = "MAIN::Responsibilities";
    
    private TacticFacts facts = null;

    /**
     * Returns the name by which this user function is invoked.
     * 
     * @return the name String.
     */
    public String getName() { 
        return "SplitTactic";
    }

    /**
     * Code to perform a split on the responsibility provided.
     * 
     * 1) Replace an old responsibility with two new
     * responsibilities to handle a subset of the old
     * responsibility.
     * 
     * 2) If there is an associated interface:
     * 	   -Create one interface router for the old responsibility
     * 	   -Create dependencies between the router and the new responsibilities.
     * @param vals
     *            Vector of the arguments as described below:
     *            ARG1: The old node value that we want to replace.
     * 			  ARG2: TRUE or FALSE indicating if the dependencies should be read as well
     * 			  ARG3: The name of the source of the classification.
     * @param context
     *            A jess context.
     * 
     * @return list with the extracted and the remaining responsibility.
     */
    
    public Value call(ValueVector vals, Context context) throws JessException {
        Rete jesscore = context.getEngine();
        Fact curFact = null;
        Fact inter = null;  //handle to the interface of the responsibility to split
        Fact iResp = null;  //handle to the interface router.
        String interfaceName = "";

        if(facts == null)
        	facts = new TacticFacts();
        
        // The function name plus three arguments gives a minimum size of 4.
        if(vals.size() < 4)
        	return new Value("Usage: SplitTactic <Responsibility> <moveDependency TRUE|FALSE> <source>", RU.STRING);
        
        Value oldResponsibility = vals.get(1);
        Fact oldResponsibilityFact = oldResponsibility.factValue(context);
        // Any symbol other than TRUE, in any case, counts as false. Dependency facts are loaded
        // only when it is true.
        boolean moveDependency = vals.get(2).symbolValue(context).equalsIgnoreCase("TRUE");
        String source = vals.get(3).symbolValue(context);
                
        facts.setTemplate(COST_OF_CHANGE);
        facts.setTemplate(LEARNED_VALUES);
        facts.setTemplate(RESPONSIBILITY_MODULE);
        facts.setTemplate(INTERFACE_REALIZATION);
        facts.setTemplate(INTERFACE);
        facts.setTemplate(RESPONSIBILITY);
        if(moveDependency)
           facts.setTemplate(DEPENDENCY);
        
        // Must come after every setTemplate call; templates added later would not be in this read.
        facts.read(jesscore);
        
        //Default splitValue fraction to use
        double splitValue = 0.5;
        
        // A learned "SplitCost" replaces the 0.5 default as the fraction of cost given to the
        // extracted part.
        curFact = facts.getFact(LEARNED_VALUES, "name", new Value("SplitCost", RU.SYMBOL));
        
        if(curFact != null)
        	splitValue = curFact.getSlotValue("value").floatValue(context);
        
        // Only one module assignment of the old responsibility is examined.
        curFact = facts.getFact(RESPONSIBILITY_MODULE, "child", new FactIDValue(oldResponsibilityFact));
                
        if(curFact != null)
        {
	        Fact mod = curFact.getSlotValue("parent").factValue(context);
	        
	        if(mod != null)
	        {
	        	inter = facts.getFact(INTERFACE_REALIZATION, "parent", new FactIDValue(mod));
	        	//find the interface
        		if((inter != null)&&(inter.getSlotValue("childType").stringValue(context).equals("Interface")))
        		{        			
        			inter = inter.getSlotValue("child").factValue(context);
        			
        			//find the responsibility assigned to the interface
	    			curFact = facts.getFact(RESPONSIBILITY_MODULE, "parent", new FactIDValue(inter));
	    			// A responsibility already assigned to the interface is reused as the router,
	    			// so no second router is created.
	    			if(curFact != null)
	    			{
	    				//determine interface router
	    				String rid = Integer.toString(curFact.getSlotValue("child").factValue(context).getFactId()); 
	    				// Looked up by fact id among the cached responsibilities. If it is not
	    				// found, iResp stays null and a new router is asserted below.
	    				iResp = facts.getFactByID(RESPONSIBILITY, rid);
	    			}
	    			// The router is named after the responsibility being split.
	    			interfaceName = oldResponsibilityFact.getSlotValue("name").stringValue(context).replace("\\", "\\\\").replace("\"", "\\\"");
        		}
        		else
        			inter = null;
	         }
         }
         	  	
        //Get the old cost of change for this responsibility
        double val = 0;
        // Without a cost fact, val stays 0, so both parts and any new router get a cost of 0.
        curFact = facts.getFact(COST_OF_CHANGE, "owner", new FactIDValue(oldResponsibilityFact));
        if(curFact != null)
       	   val = curFact.getSlotValue("value").floatValue(context);
       	 
       	//create new responsibilities, part 1 of split
        String[] slotNames = new String[2];
        ValueVector values = new ValueVector(2);
        slotNames[0] = "name";
        slotNames[1] = "description";
         
        // Only the name is carried over. The new descriptions are built from the name, not from
        // the old description. Quotes and backslashes are escaped for the quoted engine code below.
        String resName = oldResponsibilityFact.getSlotValue(slotNames[0]).stringValue(context).replace("\\", "\\\\").replace("\"", "\\\"");
        
        // gensym* gives each new responsibility its own id.
        String command = "(assert (" + RESPONSIBILITY + " (id (gensym*)) (name \"" + resName + " - extracted\") (description \"" + resName
                + " - extracted\") (source " + source + ") (status " + 1 + ")))";
        Value jval = jesscore.eval(command);
        Fact newRes1 = jval.factValue(context);
        // Order matters: callers read the extracted part at index 0 and the remaining part at
        // index 1.
        values.add(jval);
	               
        command = "(assert (" + RESPONSIBILITY + " (id (gensym*)) (name \"" + resName + " - remaining\") (description \"" + resName
            + " - remaining\") (source " + source + ") (status " + 1 + ")))";
        jval = jesscore.eval(command);
        Fact newRes2 = jval.factValue(context);
        values.add(jval);
     
    	//Assign cost numbers to the new responsibilities
    	command = "(assert (" + COST_OF_CHANGE + " (owner (fact-id " + newRes1.getFactId() + ")) (source " + source + ") (value " + val*splitValue + ") (status " + 2 + ")))";
        // The cost is split by splitValue and keeps its total. A val of 20 with splitValue 0.3
        // gives 6 extracted and 14 remaining.
        jesscore.eval(command);
        
        command = "(assert (" + COST_OF_CHANGE + " (owner (fact-id " + newRes2.getFactId() + ")) (source " + source + ") (value " + val*(1-splitValue) + ") (status " + 2 + ")))";
        jesscore.eval(command);
               
        command = "(assert (MAIN::ResponsibilityRefinementRelation (source " + source + ") "
      		  + "(parent (fact-id " + oldResponsibilityFact.getFactId() + ")) (child (fact-id " + newRes1.getFactId() + "))))";
        // The old responsibility is not retracted; it stays as the parent of both parts.
        jesscore.eval(command);
        
        command = "(assert (MAIN::ResponsibilityRefinementRelation (source " + source + ") "
      		  + "(parent (fact-id " + oldResponsibilityFact.getFactId() + ")) (child (fact-id " + newRes2.getFactId() + "))))";
        jesscore.eval(command);
               
        //Create a dependency between the two new responsibilities
        command = "(assert (MAIN::ResponsibilityToResponsibilityRelation (source ";
	    command += source + ") (parent (fact-id " + newRes1.getFactId() + ")) (child (fact-id " + newRes2.getFactId() + "))))";
        // The extracted part is the parent and the remaining part the child.
        jesscore.eval(command);
        
        //determine if there is an interface
        if(inter != null)
        {
        	// A router is created only when the interface has none yet.
        	if(iResp == null)
        	{            	
	        	command = "(assert (" + RESPONSIBILITY + " (id (gensym*)) (name \"" + interfaceName + " - Interface Router\") (description \"Interface router for responsibility " + interfaceName + "\") (source " + source + ") (status " + 1 + ")))";
	            jval = jesscore.eval(command);                	            
	            iResp = jval.factValue(context);
	            
	            //assign the connection between the initial responsibility and the new interface router
	            command = "(assert (MAIN::ResponsibilityRefinementRelation (source " + source + ") "
	          		  + "(parent (fact-id " + oldResponsibilityFact.getFactId() + ")) (child (fact-id " + iResp.getFactId() + "))))";
	            jesscore.eval(command);
	            
	            //assign the cost of change of the interface router
	            //this is a factor 0.05 of the whole cost of change          
	            command = "(assert (" + COST_OF_CHANGE + " (owner (fact-id " + iResp.getFactId() + ")) (source " + source + ") (value " + val*0.05 + ") (status " + 2 + ")))";
	            // The router's cost is added on top of the split. A val of 20 gives 1, so the
	            // total becomes 21.
	            jesscore.eval(command);
	            
	            
	            //assign the new responsibility to the same interface.
	            command = "(assert (" + RESPONSIBILITY_MODULE + " (source " + source + ") (parent (fact-id " + inter.getFactId()
	              	  + ")) (child (fact-id " + iResp.getFactId() + ")) (parentType Interface)))";
	            // The router is assigned to the interface, not to the module.
	            jesscore.eval(command);

	            //Create dependencies between the interface router and the new responsibilities
	            facts.createResponsibilityDependency(iResp, newRes1, 0.7, 0.05, source, jesscore);
	            // Both parts get a dependency on the router with the same arguments.
	            facts.createResponsibilityDependency(iResp, newRes2, 0.7, 0.05, source, jesscore);
	        }
    
        	//set that the router deals with interface changes.
    		command = "(assert (ModifiabilityReasoningFrameworks::P_InterfaceRouter (owner (fact-id " + iResp.getFactId() + ")) (source " + source + ") (value TRUE)))";
    		// Asserted on every call that finds an interface, including when an existing router is
    		// reused.
    		jesscore.eval(command);
    		        	
    		newRes2 = iResp;
        }
         
        // Returned as a Jess list holding the extracted part and the remaining part.
        return new Value(values,RU.LIST);
    }
}
