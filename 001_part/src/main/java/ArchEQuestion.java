/*
 * Builds Jess rule text for one question and installs it in a Rete engine. The setters store
 * single slot values, while setConditions, setDataCollection and setActions collect Jess code
 * fragments; generate joins them into one asking rule plus one rule per answer key. The asking
 * rule asserts an AskQuestion fact when the conditions hold and no unanswered one exists for this
 * id and parent. Each answer rule matches that fact once answerAvailable is true and log is nil,
 * runs the answer's statements and sets log to true. All setters must be called before generate,
 * which reads the fields as they are then.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jess.JessException;
import jess.Rete;
import jess.Value;

public class ArchEQuestion {
	private String id;
	/**
	 * Left-hand-side patterns of the asking rule, kept in the order they were added.
	 */
	private Vector conditions;
	/**
	 * Maps an answer string to a Vector of statements to run for that answer; an empty key stands
	 * for any answer.
	 */
	private Hashtable actions;
	/**
	 * Right-hand-side statements run before the AskQuestion fact is asserted.
	 */
	private Vector dataCollection;
	private String group;
	private String parent;
	private String affectedFacts;
	private String parameters;
	private String defaults;
	private String options;
	/**
	 * Answer rules outrank the asking rule by one, so a pending answer is handled before another
	 * question is asked.
	 */
	private static final int QUESTION_SALIENCE = 500;
	private static final int ANSWER_SALIENCE = 501;

	/**
	 * Constructor 
	 */
	public ArchEQuestion(String qid) {
		conditions = new Vector();
		actions = new Hashtable();
		dataCollection = new Vector();
		group="";
		parent="";
		affectedFacts="";
		parameters="";
		defaults="";
		options="";
		id=qid;
	}

	/** 
	 * The following methods allow to set the attributes of the question
	 */
	public String setQuestionGroup(String jessString) {
		// Assign the Group attribute
		group = jessString;
		return jessString;
	}
	
	public String setParent(String jessString) {
		parent = jessString;
		return jessString;
	}

	public String setAffectedFacts(String jessString) {
		affectedFacts = jessString;
		return jessString;
	}

	public String setParameters(String jessString) {
		parameters = jessString;
		return jessString;
	}

	public String setDefaults(String jessString) {
		defaults = jessString;
		return jessString;
	}
	public String setOptions(String jessString) {
		options = jessString;
		return jessString;
	}
	
	/**
	 * The following methods compose the different parts of the question.
	 * It takes as an input Jess code (in the form of Jess strings)
	 */

	public String setDataCollection(String[] jessStrings) {
		String v = "";
		for (int i=0;i<jessStrings.length;i++) {
			v = new String(jessStrings[i]);
			dataCollection.add(v);
		}
		// Returns the last fragment added, or an empty string when the array is empty.
		return v;
	}
	public String setConditions(String[] jessStrings) {
		String v = "";
		for (int i=0;i<jessStrings.length;i++) {
			v = new String(jessStrings[i]);
			conditions.add(v);
		}
		return v;
	}		

	public String setActions(String answer, String[] jessStrings) {
		String v = "";
		Vector action = new Vector();
		for (int i=0;i<jessStrings.length;i++) {
			v = new String(jessStrings[i]);
			action.add(v);
		}
		// A second call with the same answer replaces that answer's statements rather than adding
		// to them.
		actions.put(answer,action);
		return v;
	}
	// This method generates and installs the rules
	// that represent the ArchE question on the JESS inference engine.
	public Value generate(Rete context) {
		// The code assembles the question rules in Jess
		
		// Generate the question rule
		String rule = "(defrule __Ask"+id+"Question__ ";
		rule += "(declare (salience " + QUESTION_SALIENCE + "))";
		for (int i=0;i<conditions.size();i++) {
			rule += conditions.get(i)+" ";
		}
		// Keeps the rule from firing while a question with this id and parent still has
		// answerAvailable nil.
		rule += "(not (MAIN::AskQuestion (questionId "+id+") (parent "+parent+") (answerAvailable nil))) ";		
		rule += "=> ";
		for (int i=0;i<dataCollection.size();i++) {
			rule += dataCollection.get(i)+" ";
		}
		rule += "(assert (MAIN::AskQuestion (questionId "+id+")";
		// Empty attributes are left out of the assert, leaving those slots to the template's
		// defaults.
		if (!parent.equals("")) {
			rule += " (parent " + parent + ")";
		}
		if (!affectedFacts.equals("")) {
			rule += " (affectedFacts " + affectedFacts + ")";
		}
		if (!parameters.equals("")) {
			rule += " (parameters " + parameters + ")";	
		}	
		if (!options.equals("")) {
			rule += " (options " + options + ")";	
		}		
		if (!defaults.equals("")) {
			rule += " (default " + defaults + ")";
		}
		rule += "))";
		rule += ")";
		// Install the rule
		try {
			
			context.eval(rule);
		} catch (JessException je) {
			System.out.println("Something is worng with this rule:");
			System.out.println(rule);
			je.printStackTrace();
		}		
		// Generate the answers rules
		int ind = 1;
		Enumeration e = actions.keys();
		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			Vector stmts = (Vector)actions.get(key);
			rule = "(defrule __Execute"+id+"Question__"+ind+" ";
			ind = ind+1;
			rule += "(declare (salience " + ANSWER_SALIENCE + "))";
			rule += "?q <- (MAIN::AskQuestion (questionId "+id+") (parent "+parent+") ";
			rule += "(affectedFacts $?affectedFacts) ";
			rule += "(parameters $?parameters) ";
			rule += "(options $?options) ";
			// An empty key binds any answer through $?answer; any other key must match exactly as
			// a quoted string, e.g. key yes gives (answer "yes").
			if (key.equals("")) {
				rule += "(answer $?answer) ";
			} else {
				rule += "(answer \""+key+"\") ";
			}					
			rule += "(default $?default) (answerAvailable true) (log nil)) ";
			rule += "=> ";
			for (int i=0;i<stmts.size();i++) {
				rule += stmts.get(i)+" ";
			}					
			// Setting log to true stops the (log nil) pattern from matching this fact again, so
			// the actions run once per AskQuestion fact.
			rule += "(modify ?q (log true)) ";
			rule += ")";
			// Install the rule
			System.out.println(rule);
			try {
				
				context.eval(rule);
			} catch (JessException je) {
				System.out.println("Something is worng with this rule:");
				System.out.println(rule);
				je.printStackTrace();
			}		
		}
		
		return new Value(true);
	}
}
