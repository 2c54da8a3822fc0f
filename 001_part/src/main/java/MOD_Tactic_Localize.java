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
 * Jess user function "LocalizeTactic". It splits each responsibility, encapsulates the extracted
 * parts in a new module and rewires the chosen scenario to them.
 */
public class MOD_Tactic_Localize implements Userfunction{
 
	private static final String SCENARIO_ASSIGNMENT = "MAIN::TranslationRelation";
    private static final String RESPONSIBILITY_ASSIGNMENT = "Design::ResponsibilityToModuleRelation";
	private static final String LEARNED_VALUES = "ModifiabilityLearn::ModifiabilityLearnValues";
	
    private TacticFacts facts = null;
    MOD_Tactic_Split_Responsibility st = null;
    MOD_Tactic_Encapsulate et = null;
    
       
	 public String getName() { 
	        return "LocalizeTactic";
	 }
	 
	 /**
	  * Applies the localize tactic to the selected responsibility or set of responsibilities
	  *
	  * 1) Split the responsibilities that need to be changed 
	  * 2) Encapsulate all responsibilities in a new interface
	  * 
	  * @param vals:
	  * 1) Scenario to consider. 
	  * 2) List of responsibilities to modify
	  * 3) Source of the facts
	  * @return the result of the encapsulate tactic.
	 * @throws JessException 
	  */
	 public Value call(ValueVector vals, Context context) throws JessException
	 {
		 
	 Rete jesscore = context.getEngine();
	 Fact curFact = null;
	 
	 String source, command; 
	 double level;
	 Value jval = null;
	 	 
	 if(facts == null)
		  facts = new TacticFacts();
	 
	 // The function name plus three arguments gives a minimum size of 4.
	 if (vals.size() < 4)
		 return new Value("Usage: Localize_Tactic <Scenario> <Responsibilities> <source>", RU.STRING);
    
	 //determine the scenario to modify
	 Fact scenario = new Fact(vals.get(1).factValue(context));
     
     ValueVector responsibilities = vals.get(2).listValue(context); 	    //list of responsibilities to change
     source = vals.get(3).symbolValue(context);
     // Used only when no learned "InterfaceLevel" value is cached.
     level = 8; 	//default level in case we do not find anything
     
     facts.setTemplate(SCENARIO_ASSIGNMENT);
     facts.setTemplate(LEARNED_VALUES);
     facts.setTemplate(RESPONSIBILITY_ASSIGNMENT);
     facts.read(jesscore);
     
 	 //Use the split tactic on each responsibility
     ValueVector splitParams = new ValueVector();
     ValueVector newRes = new ValueVector();
     
     // The order must match SplitTactic's arguments. Slot 1 is a placeholder, replaced for each
     // responsibility. TRUE makes the split also load dependency facts.
     splitParams.add("SplitTactic");
     splitParams.add("");
     splitParams.add("TRUE");
     splitParams.add(source);
     
     if (st == null)
    	 st = new MOD_Tactic_Split_Responsibility();
     
     jval = null;
     ValueVector splitResults = null;
     
     for(int i = 0; i < responsibilities.size(); i++)
     {
    	FactIDValue resID = new FactIDValue(responsibilities.get(i).factValue(context)); 
    	 
     	//update the first parameter of the split tactic
     	splitParams.set(new FactIDValue(responsibilities.get(i).factValue(context)), 1);
     	// The split returns the extracted part at index 0 and the remaining part at index 1.
     	// Extracted parts are gathered for encapsulation, while the remaining part takes over the
     	// old responsibility's links.
     	jval = st.call(splitParams, context);
     	
     	splitResults = jval.listValue(context);
     	
 		newRes.add(splitResults.get(0));
 		 
 		//update responsibility to module relation
 		curFact = facts.getFact(RESPONSIBILITY_ASSIGNMENT, "child", resID);
 		// The old responsibility's module assignment, if there is one, now points to the remaining
 		// part.
 		if(curFact != null)
 		{
 			 command = "(modify " + curFact.getFactId()  + " (child (fact-id " +  
 			 	splitResults.get(1).factValue(context).getFactId() + ")))";
 			 jesscore.eval(command);
 		}
 			 		 
 		//update scenario translator relations
 		curFact = facts.getFact(SCENARIO_ASSIGNMENT, "child", resID);
 		// The cache was read before these changes, so removing each handled relation from it is
 		// what lets the next lookup find another. Relations whose parentType is not Scenario are
 		// dropped from the cache unchanged.
 		while(curFact != null)
 		{
 			// Other scenarios keep their link through the remaining part. The target scenario's
 			// link is retracted here and rebuilt below to the extracted parts.
 			if(curFact.getSlotValue("parentType").symbolValue(context).equals("Scenario"))
 			{
 				//Only change assignments to other scenarios
 				if(!curFact.getSlotValue("parent").equals(new FactIDValue(scenario)))
 				{
 					command = "(modify " + curFact.getFactId()  + " (child (fact-id " +  
 				 		splitResults.get(1).factValue(context).getFactId() + ")))";
 					jesscore.eval(command);
 				}
 				else 
 				{
 					//delete responsibilities not suitable
 					jesscore.retract(curFact);
 				}
 			}
 			facts.removeFactByFact(SCENARIO_ASSIGNMENT, curFact);
 		
 			curFact = facts.getFact(SCENARIO_ASSIGNMENT, "child", resID);
 		}
 		
     }
     
     //determine the interface level from the learned values
     curFact = facts.getFact(LEARNED_VALUES, "name", new Value("InterfaceLevel", RU.SYMBOL));
     if(curFact != null)
    	 level = curFact.getSlotValue("value").floatValue(context);
     
     
     splitParams = new ValueVector();
     splitParams.add("EncapsulateTactic");
     // Arguments: the list of extracted parts, nil so a new module is created, the interface level
     // and the source.
     splitParams.add(new Value(newRes, RU.LIST));
     splitParams.add(new Value("nil", RU.SYMBOL));
     splitParams.add(level);
     splitParams.add(source);
     
	 if(et == null)
	 	  et = new MOD_Tactic_Encapsulate();
	 
     jval = et.call(splitParams, context);
     
     //remove the existing relations of the target scenario
	 while(facts.removeFact(SCENARIO_ASSIGNMENT, "parent", new FactIDValue(scenario), jesscore))
	 {
		 //loop until no more relations are found
	 }
            	
	 //create new scenario to responsibility relations
	 for(int i = 0; i < newRes.size(); i++)
	 {        	 	            	    
		 //Assign the responsibility to the scenario
		 command = "(assert (" + SCENARIO_ASSIGNMENT + " (parentType Scenario) (source User) (parent (fact-id " + scenario.getFactId()
		 	+ ")) (child (fact-id " + newRes.get(i).factValue(context).getFactId() + "))))";
	     jesscore.eval(command);        	
	 }        
	 
	 //create responsibility to responsibility relation
	 for(int i = 0; i < (newRes.size()-1); i++)
	 {
		 for(int j = i + 1; j < newRes.size(); j++)
		 {
			 command = "(assert (MAIN::ResponsibilityToResponsibilityRelation (source ";
			 command += "ArchE) (parent (fact-id " + newRes.get(i).factValue(context).getFactId() + ")) ";
			 command += "(child (fact-id " + newRes.get(j).factValue(context).getFactId() + "))))";
			 jesscore.eval(command);
		 }
	 }
    		    
     // Wraps the Encapsulate result, which is the new module's fact id.
     return new Value(jval); 
	 }
}
