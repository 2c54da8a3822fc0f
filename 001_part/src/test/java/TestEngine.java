import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jess.Fact;
import jess.JessException;
import jess.Rete;
import jess.Value;

/**
 * An engine set up as the rule base sets it up: the fact templates batched, then the named user
 * functions loaded with load-function.
 */
class TestEngine {
	final Rete rete = new Rete();

	TestEngine(String... functions) throws JessException {
		rete.batch("fact_templates.clp");
		for (String function : functions)
			rete.eval("(load-function " + function + ")");
	}

	Value eval(String command) throws JessException {
		return rete.eval(command);
	}

	Fact fact(String command) throws JessException {
		return eval(command).factValue(rete.getGlobalContext());
	}

	double num(Fact fact, String slot) throws JessException {
		return fact.getSlotValue(slot).floatValue(rete.getGlobalContext());
	}

	String text(Fact fact, String slot) throws JessException {
		return fact.getSlotValue(slot).stringValue(rete.getGlobalContext());
	}

	/** Facts of one template in fact-id order. */
	List<Fact> facts(String template) {
		List<Fact> result = new ArrayList<Fact>();
		for (Iterator it = rete.listFacts(); it.hasNext();) {
			Fact fact = (Fact) it.next();
			if (fact.getName().equals(template))
				result.add(fact);
		}
		return result;
	}

	String allFacts() {
		StringBuilder result = new StringBuilder();
		for (Iterator it = rete.listFacts(); it.hasNext();)
			result.append(it.next()).append('\n');
		return result.toString();
	}
}
