/*
 * Registers a Jess function that returns TRUE when its two responsibility facts are the same fact
 * or one is an ancestor of the other through child-to-parent refinement relations, and FALSE
 * otherwise. Each call rebuilds the link map from the engine's current facts, then walks upward
 * from each argument in turn.
 */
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
 * This class figures out if two Responsibilities are both in the same decomposition path
 */
public class SameDecompositionPath implements Userfunction
{
	/**
	 * Maps a child's fact id, as text, to its parent's fact id; a child listed in several
	 * relations keeps only the last parent put.
	 */
	private Hashtable refinements = null;
	private Hashtable firstPath = null;
	private final static String REFINEMENT_RELATION = "MAIN::ResponsibilityRefinementRelation";

	public String getName() {
		return "SameDecompositionPath";
	}

	public Value call(ValueVector vv, Context context) throws JessException
	{
		Rete jesscore = context.getEngine();
		// Position 0 holds the function name, so two responsibilities need a size of at least 3.
		if (vv.size() < 3)
			return new Value("Usage: SameDecomposition <Responsibility 1> <Responsibility 2>", RU.STRING);
		
		Fact fact = new Fact(vv.get(1).factValue(context));
		String first =  Integer.toString(fact.getFactId());
		fact = vv.get(2).factValue(context);
		String second = Integer.toString(fact.getFactId());
		if (first.equals(second))
			return new Value("TRUE",RU.ATOM);
		
		Value result = null;
		String fid = "";

		//creates the Hashtables for child and parent Fact Id's
		if (refinements == null)
			refinements = new Hashtable();

		if (firstPath == null)
			firstPath = new Hashtable();

		Iterator iFacts = jesscore.listFacts();
		Fact child = null;
		Fact parent = null;
		String fName = "";

		// Saves the child-to-parent links of all refinement relations
		refinements.clear();
		while (iFacts.hasNext())
		{
			fact = (Fact) iFacts.next();
			fName = fact.getName();
			if (fact.getName().equals(REFINEMENT_RELATION))
			{
				child = fact.getSlotValue("child").factValue(context);
				parent = fact.getSlotValue("parent").factValue(context);
				refinements.put(Integer.toString(child.getFactId()),
						Integer.toString(parent.getFactId()));
			}
		}

		fid = first;
		// With links 5 to 3 and 3 to 1, first 5 and second 1 visit 3 then 1 and return TRUE, while
		// a sibling 7 under 3 is never reached and the walk ends at 1.
		while (refinements.containsKey(fid))
		{
			fid = (String)refinements.get(fid);
			if (fid.equals(second))
				return new Value("TRUE",RU.ATOM);
		}
		
		fid = second;
		// Repeating the walk from the second fact makes the result independent of argument order.
		while (refinements.containsKey(fid))
		{
			fid = (String)refinements.get(fid);
			if (fid.equals(first))
				return new Value("TRUE",RU.ATOM);
		}
		return new Value("FALSE",RU.ATOM);
	}
}
