import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import jess.Fact;
import jess.JessException;
import jess.Rete;
import jess.Value;

/**
 * Provides functionality for easy access to Hashtable of facts
 * for rule selection and rule actions
 */

public class TacticFacts {
    /**
     * Constant value to indicate that fact should be found by name
     */
    static public final int ASK_FOR_NAME = 1;
    /**
     * Constant value to indicate that fact should be found by slot value
     */
    static public final int ASK_FOR_VALUE = 2;

    /**
     * Template name to a Hashtable from fact id (a decimal string, e.g. "17") to Fact.
     */
    private Hashtable factSets; //the actual Hashtable of Hashtables

/**
 * the constructor
 */
    public TacticFacts() {
        factSets = new Hashtable();
    }

/**
 * setTemplate creates a subset Hashtable for the facts of a particular template.
 * If the template is already in the FactSets Hashtable, that set will be cleared out.
 */
    public void setTemplate(String tmpl) {
        // Only templates registered here are filled by read.
        if (!factSets.containsKey(tmpl))
            factSets.put(tmpl, new Hashtable());
        else {
            Hashtable facts = (Hashtable) factSets.get(tmpl);
            facts.clear();
        }
    }

/**
 * copyTemplate copies one template under a new name
 */
    public void copyTemplate(String fromtmpl, String totmpl) {
        // A missing source does nothing. The target is created or cleared, then filled with new
        // Fact objects built from the source facts. A fact whose construction throws is left out.
        Hashtable tfacts = null;
        if (!factSets.containsKey(fromtmpl))
            return;

        if (!factSets.containsKey(totmpl)) {
            tfacts = new Hashtable();
            factSets.put(totmpl, tfacts);
        } else {
            tfacts = (Hashtable) factSets.get(totmpl);
            tfacts.clear();
        }

        String key;
        Fact fact;
        Hashtable ffacts = (Hashtable) factSets.get(fromtmpl);
        Enumeration e = ffacts.keys();
        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            fact = (Fact) ffacts.get(key);
            try {
                tfacts.put(key, new Fact(fact));
            } catch (JessException ex) {
            }
        }
    }

/**
 * getSubSet returns a subset of the templates Hashtable to the rules.
 * Rules should assume that facts in this set are valid unless otherwise specified.
 */
    public Hashtable getSubSet(String tmpl, String slot, Value val) {
        // Throws NullPointerException if the template was never registered. With an empty slot
        // name, the first iteration returns a new table holding the same Fact objects as the set.
        // Otherwise the result holds new Facts whose slot equals val, keyed by fact id. A fact
        // whose lookup throws is skipped.
        Hashtable result = new Hashtable();
        Fact fact = null;

        Hashtable facts = (Hashtable) factSets.get(tmpl);

        Enumeration e = facts.keys();
        while (e.hasMoreElements()) {
            try {
                fact = (Fact) facts.get(e.nextElement());
                if (!slot.equals("")) {
                    if (fact.getSlotValue(slot).equals(val))
                        result.put(Integer.toString(fact.getFactId()), new Fact(fact));
                } else {
                    result = new Hashtable(facts);
                    return result;
                }
            } catch (JessException je) {
            }
        }
        return result;
    }

/**
 * read reads in all of the facts from Jess and stores those facts in the Hashtable
 * corresponding to the proper fact template.  The templates Hashtable will be empty
 * unless setTemplate() has been called.
 */
    public void read(Rete jesscore) {
        // Every registered set is cleared first, so facts retracted since the last read disappear.
        // The engine's own Fact objects are stored, not new ones.
        Iterator iFacts = jesscore.listFacts();
        Fact fact = null;
        String fName = "";
        Hashtable facts = null;
        Enumeration e = factSets.keys();

        // Empties the set of all facts
        while (e.hasMoreElements()) {
            facts = (Hashtable) factSets.get(e.nextElement());
            facts.clear();
        }

        // Saves all potentially relevant Facts
        while (iFacts.hasNext()) {
            fact = (Fact) iFacts.next();
            fName = fact.getName();

            if (factSets.containsKey(fName)) {
                facts = (Hashtable) factSets.get(fName);
                facts.put(Integer.toString(fact.getFactId()), fact);
            }
        }
    }

/**
 * getFact finds and returns a Jess Fact from its Hashtable in the FactSets Hashtable.
 * If a fact is found and its slot matches the val parameter, that fact is returned.
 * getFact will return null if a fact is not found.
 */
    public Fact getFact(String tmpl, String slot, Value val) {
        // Returns the first match in Hashtable order, which is unspecified. An empty slot name
        // returns any one fact of the template, and a JessException gives null.
        Fact fact = null;
        String fName = "";
        Hashtable facts = (Hashtable) factSets.get(tmpl);
        try {
            Enumeration e = facts.keys();
            while (e.hasMoreElements()) {
                fact = (Fact) facts.get(e.nextElement());
                if (slot.equals(""))
                    return fact;
                else if (fact.getSlotValue(slot).equals(val))
                    return fact;
            }
        } catch (JessException e) {
            return null;
        }
        return null;
    }

/**
 * getFactByID retrieves a Fact directly from the Hashtable using its fact id.
 */
    public Fact getFactByID(String tmpl, String id) {
        Fact fact = null;
        String fName = "";
        Hashtable facts = (Hashtable) factSets.get(tmpl);
        // The id must be the bare decimal key used by read, e.g. "17", not "<Fact-17>".
        if (facts.containsKey(id))
            return (Fact) facts.get(id);
        else
            return null;
    }

/**
 * setFactSlot changes the value of a fact's slot
 */
    public boolean setFactSlot(Fact tmpFact, String slot, Value val, Rete core) {
        Fact fact = null;
        try {
            // The fact is looked up in the engine, so a copy from getSubSet can be passed. The
            // cached subset is not updated.
            fact = core.findFactByFact(tmpFact);
            if (fact == null)
                return false;
            else {
                core.modify(fact, slot, val);
                return true;
            }
        } catch (JessException e) {
            e.printStackTrace();
            return false;
        }
    }

/**
 *  create responsibility dependency and probability slot fact
 */
    public boolean createResponsibilityDependency(Fact from, Fact to, double out, double in, String source, Rete jesscore) {

        try {
            // source and the numbers are pasted into Jess command text, so source must already be
            // valid Jess syntax. The relation fact is asserted first because both probability
            // facts refer to its id as owner.
            String command = "(assert (MAIN::ResponsibilityToResponsibilityRelation (source "
                    + source + ") (parent (fact-id " + from.getFactId()
                    + ")) (child (fact-id " + to.getFactId() + "))))";

            Value jval = jesscore.eval(command);
            Fact dep = jval.factValue(jesscore.getGlobalContext());

            command = "(assert (ModifiabilityReasoningFrameworks::P_ProbabilityOutgoing (source "
                    + source + ") (owner (fact-id " + dep.getFactId()
                    + ")) (value " + out + ")))";
            jesscore.eval(command);

            command = "(assert (ModifiabilityReasoningFrameworks::P_ProbabilityIncoming (source "
                    + source + ") (owner (fact-id " + dep.getFactId()
                    + ")) (value " + in + ")))";
            jesscore.eval(command);

        } catch (JessException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

/**
 * removeFact removes a fact from both Jess and its Hashtable in FactSets
 */
    public boolean removeFact(String tmpl, String slot, Value val, Rete core) {
        // Only the first matching fact is retracted and removed from the subset. A Jess error
        // returns false.
        Fact fact = null;
        String fName = "";
        Hashtable facts = (Hashtable) factSets.get(tmpl);
        try {
            Enumeration e = facts.keys();
            while (e.hasMoreElements()) {
                fact = (Fact) facts.get(e.nextElement());
                if (fact.getSlotValue(slot).equals(val)) {
                    core.retract(fact);
                    facts.remove(Integer.toString(fact.getFactId()));
                    return true;
                }
            }
        } catch (JessException e) {
            return false;
        }
        return false;
    }

/**
 * Filters out facts in a particular template that do not contain
 * a given value in its slot.
 */
    public boolean filterFacts(String tmpl, String slot, Value val) {
        // A Jess error stops the filtering partway and returns false.
        Fact fact = null;
        String fName = "";
        Hashtable facts = (Hashtable) factSets.get(tmpl);
        try {
            Enumeration e = facts.keys();
            while (e.hasMoreElements()) {
                fact = (Fact) facts.get(e.nextElement());
                if (!fact.getSlotValue(slot).equals(val))
                    facts.remove(Integer.toString(fact.getFactId()));
            }
        } catch (JessException e) {
            return false;
        }
        return true;
    }

/**
 * Removes a fact directly from a Hashtable.  This does not directly
 * retract the fact from the Jess engine.  Rather, it takes this fact
 * out of the subset.
 */
    public boolean removeFactByID(String tmpl, String id) {

        // Changes only the subset; the engine keeps the fact.
        Fact fact = null;
        String fName = "";
        Hashtable facts = (Hashtable) factSets.get(tmpl);
        if (facts.containsKey(id)) {
            facts.remove(id);
            return true;
        }
        return false;
    }

/**
 * Removes a fact from the templates Hashtable directly.  This does not
 * directly retract the fact from the Jess engine.  Rather, it takes this
 * fact out of the subset.
 */
    public boolean removeFactByFact(String tmpl, Fact searchFact) {
        Fact fact = null;
        String fName = "";
        Hashtable facts = (Hashtable) factSets.get(tmpl);

        Enumeration e = facts.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            fact = (Fact) facts.get(key);
            // Only the first entry equal to searchFact is removed.
            if (fact.equals(searchFact)) {
                facts.remove(key);
                return true;
            }
        }
        return false;
    }

	/**
	 * removeAllFacts removes all facts of a particular type from both Jess and its Hashtable in FactSets
	 */
	public boolean removeAllFacts(String tmpl, Rete core) {
	    // Retracts each fact and drops it from the subset. A failed retract leaves the remaining
	    // facts in place and returns false.
	    Fact fact = null;
	    String fName = "";
	    Hashtable facts = (Hashtable) factSets.get(tmpl);
	    try {
	        Enumeration e = facts.keys();
	        while (e.hasMoreElements()) {
	            fact = (Fact) facts.get(e.nextElement());
	            core.retract(fact);
				facts.remove(Integer.toString(fact.getFactId()));
			}
		} catch (JessException e) {
			return false;
		}
		return true;
	}
}
