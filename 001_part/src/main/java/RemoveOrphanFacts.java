import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import jess.Context;
import jess.Deftemplate;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/**
 * Retracts facts whose reference slots point to facts no longer cached as existing. It repeats
 * until a pass retracts nothing, so chains of references are removed. Returns the elapsed
 * milliseconds.
 */
public class RemoveOrphanFacts implements Userfunction {
    private Hashtable existingFacts = new Hashtable();
    private Hashtable referenceFacts = new Hashtable();
	
	public String getName() {
		return "RemoveOrphanFacts";
	}
 
	/* (non-Javadoc)
	 * @see jess.Userfunction#call(jess.ValueVector, jess.Context)
	 */
	public Value call(ValueVector vv, Context context) throws JessException {
		
		Fact fact = null;
		long count = 0;
		long nStartTime = System.currentTimeMillis();
        Rete jesscore = context.getEngine();
		
        Deftemplate def = null;
        
        //Caching existing facts
        existingFacts.clear();
        referenceFacts.clear();
        Iterator iFacts = jesscore.listFacts();
        String fName = "";
        while(iFacts.hasNext()){
        	fact = (Fact)iFacts.next();
			def = fact.getDeftemplate();
			
			// Keys are fact ids as strings. Every fact is cached, ordered ones too, since they can be referenced.
			existingFacts.put(Integer.toString(fact.getFactId()), new Fact(fact));

			//Cache normal facts that have references
        	if (!def.isOrdered()) {
				 for(int j=0; j<def.getNSlots(); j++){
		   		   	  if (def.getSlotDataType(j) == RU.JAVA_OBJECT){
		   		   		  //found reference slot
		   		   		  referenceFacts.put(Integer.toString(fact.getFactId()), new Fact(fact));
		   		   		  break;
		   		   	  }
   			     }
        	}
        }
        
        
        // A retracted fact is also dropped from existingFacts, so facts that referenced it are
        // caught on the next pass.
        do {
        	count = 0;
        	Enumeration e = referenceFacts.keys();
        	while(e.hasMoreElements()) {
        		Fact ref = null;

        		fact = (Fact)referenceFacts.get(e.nextElement());
      		    def =  fact.getDeftemplate();
	 			
	 			for(int j=0; j<def.getNSlots(); j++){
	 			   //in case of reference address, check if the referenced fact exists
	 			   if (def.getSlotDataType(j) == RU.JAVA_OBJECT){
	 				   Value slot = fact.getSlotValue(def.getSlotName(j));
	 				   //skip empty references
	 				   if (!slot.toString().equalsIgnoreCase("nil") && !slot.toString().equalsIgnoreCase("FALSE")) {
		 				   ref = slot.factValue(context);
		 					   
		 				   String id = Integer.toString(ref.getFactId());
		 				   if (!existingFacts.containsKey(id)) {
		 					   //find the fact in working memory
		 					   ref = jesscore.findFactByFact(fact);
		 					   if (ref != null){
		 						   id = Integer.toString(ref.getFactId());
		 						   jesscore.retract(ref);  //reference to an non-existing fact found
		 						   existingFacts.remove(id);
		 						   count++;
		 						   // One retraction per fact is enough, so the remaining slots are
		 						   // skipped.
		 						   break;
		 					   }
		 				   }
	 				   }  
	 			   }
	 			}
        	}
        	
        } while (count > 0);
		
		long nEndTime = System.currentTimeMillis();
		nEndTime -= nStartTime;
		return new Value(nEndTime, RU.FLOAT);
	}

}
