import java.util.Hashtable;
import java.util.Iterator;

import jess.Context;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/**
 * Check if two responsibilities has the same decomposition
 * or one is a refinement of the other
 * Function: SameDecomposition <Responsibility> <Responsibility> 
 */
public class SameDecomposition implements Userfunction {

    private Hashtable refinements = null;
    private Hashtable firstPath = null;
    
    // Constants
    private static final String REFINEMENT_RELATION = "MAIN::ResponsibilityRefinementRelation";

    

    /* (non-Javadoc)
     * @see jess.Userfunction#getName()
     */
    public String getName() {
        return "SameDecomposition";
    }

    /* (non-Javadoc)
     * @see jess.Userfunction#call(jess.ValueVector, jess.Context)
     */
    public Value call(ValueVector vv, Context context) throws JessException {

        Rete jesscore = context.getEngine();
        if(vv.size() < 3)
         return new Value("Usage: SameDecomposition <Responsibility 1> <Responsibility 2>", RU.STRING);
        
        // Fact ids are compared as strings; the same fact passed twice gives TRUE.
        Fact fact = new Fact(vv.get(1).factValue(context));
        String first = Integer.toString(fact.getFactId());
        fact = vv.get(2).factValue(context);
        String second = Integer.toString(fact.getFactId());
        
        if( !first.equals(second) ) {
            Value result =  null;
            
            if(refinements == null) refinements = new Hashtable();
            if(firstPath == null) firstPath = new Hashtable();
            
            // Cache all refinement relations (child -> parent)
            Iterator iFacts = jesscore.listFacts();
            String fName = "";
            refinements.clear();
            while(iFacts.hasNext()){
                Fact child =  null;
                Fact parent = null;
                 
                fact = (Fact)iFacts.next();
                fName = fact.getName();
                
                if(fact.getName().equals(REFINEMENT_RELATION)) {
                    child = fact.getSlotValue("child").factValue(context);
                    parent = fact.getSlotValue("parent").factValue(context);
                    // Only one parent per child is kept; a later relation for the same child
                    // overwrites the earlier one.
                    refinements.put(Integer.toString(child.getFactId()), Integer.toString(parent.getFactId()));
                }   
            }
            
            // Cache first decomposition path
            String fid = first;
            firstPath.clear();
            
            // A root is its own path. Otherwise the path holds only first's ancestors, not first
            // itself.
            if(!refinements.containsKey(fid))
                // No refinements, first is root
                firstPath.put(fid, fid);
            else {
                // Assumes the chain ends at a root; a cycle would keep the walk going.
                while(refinements.containsKey(fid)) {
                    // Store all parents along the path
                    fid = (String)refinements.get(fid);   
                    firstPath.put(fid, fid);
                }
            }
            
            // Compare second path to first
            fid = second;
            // Gives TRUE once second or an ancestor of it lies on first's path; for example, two
            // children of P give TRUE, and so does P with a grandchild of its own.
            if(firstPath.containsKey(fid))
                return new Value("TRUE", RU.SYMBOL);
            while(refinements.containsKey(fid)) {
                fid = (String)refinements.get(fid);   
                if(firstPath.containsKey(fid))
                    return new Value("TRUE", RU.SYMBOL);
            }
            
            return new Value("FALSE", RU.SYMBOL);
        }
        
        return new Value("TRUE", RU.SYMBOL);
    }

    
}
