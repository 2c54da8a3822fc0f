/*
 * Jess user function that takes a list of ids and returns, as a Jess list, the Responsibilities
 * facts whose id slot matches, in the order the ids were given. It fills a TacticFacts helper from
 * the engine's working memory and then looks each id up in it.
 */
import jess.Context;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

public class ResponsibilitiesByID implements Userfunction{

	// Constants
    private static final String RESPONSIBILITY = "MAIN::Responsibilities";

    /**
     * Created on the first call and reused afterwards; setTemplate and read run again on every
     * call.
     */
    private TacticFacts facts = null;



	
	public String getName() {
		return "ResponsibilitiesByID";
	}

	/* (non-Javadoc)
	 * Get the responsibility facts for a list of ids
	 * @see jess.Userfunction#call(jess.ValueVector, jess.Context)
	 */
	public Value call(ValueVector vv, Context context) 
		throws JessException {
		
		Fact responsibility = null;
		Fact iResp = null;
		String interfaceName = "";
        Rete jesscore = context.getEngine();
        
        if(facts == null) facts = new TacticFacts();
        
		// vv.get(0) is the function name, so the id list is argument 1.
		if(vv.size() < 2)
		   return new Value("Usage: ResponsibilitiesByID <ListOfIDs>", RU.STRING);

		ValueVector rIDs = vv.get(1).listValue(context);
		ValueVector values = new ValueVector(rIDs.size());
		
	    facts.setTemplate(RESPONSIBILITY);
	    facts.read(jesscore);
	       
        // Ids with no matching fact are skipped, so the result can be shorter than the input list.
        for(int i = 0; i < rIDs.size(); i++) {
           responsibility = facts.getFact(RESPONSIBILITY, "id", rIDs.get(i));
           
           if(responsibility != null)
        	   values.add(responsibility);
        }
		
		return new Value(values, RU.LIST);
	}

}
