/*
 * Each test builds a TestEngine, runs Jess commands and checks the result as fact text, using
 * either allFacts or the facts of one template. The tests cover the codes asserted by
 * ModuleOption, the rules that ArchEQuestion.generate defines, the RuleNameLength strategy, and
 * the Usage answers that each function gives when arguments are missing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jess.Fact;
import jess.Value;

import org.junit.Test;

/**
 * Options, generated question rules, the rule-name strategy and the usage answers of the
 * functions.
 */
public class RuleBaseTest {
	private TestEngine e;

	@Test
	public void moduleOptionRunsTheCodesOfEachOption() throws Exception {
		e = new TestEngine("ModuleOption");
		e.eval("(ModuleOption Debug)");
		e.eval("(ModuleOption Events Enter Exit)");
		e.eval("(ModuleOption Sequence A B C)");
		// A name holding a dollar sign must appear verbatim in the sequence-link fact.
		e.eval("(ModuleOption Sequence D$1 E)");
		String facts = e.allFacts();
		for (String fact : new String[] {"(MAIN::debug MAIN)", "(MAIN::entered MAIN)", "(MAIN::exited MAIN)",
				"(MAIN::sequence-start A)", "(MAIN::sequence-link A B)", "(MAIN::sequence-link B C)", "(MAIN::sequence-end C)",
				"(MAIN::sequence-link D$1 E)"})
			assertTrue(fact + " in " + facts, facts.contains(fact));
	}

	@Test
	public void answeredQuestionFiresItsAnswerRule() throws Exception {
		e = new TestEngine();
		ArchEQuestion question = new ArchEQuestion("Q1");
		question.setParent("P1");
		question.setConditions(new String[] {"(MAIN::Scenarios (id S1))"});
		question.setActions("yes", new String[] {"(assert (MAIN::Scenarios (id answered)))"});
		// generate defines rules in the engine; the condition fact asserted next lets the first
		// run assert an AskQuestion.
		question.generate(e.rete);
		e.eval("(assert (MAIN::Scenarios (id S1)))");
		e.eval("(run)");
		Fact asked = e.facts("MAIN::AskQuestion").get(0);
		assertEquals("Q1", asked.getSlotValue("questionId").toString());
		// Setting the answer and the availability flag on the asked fact lets the second run fire
		// the rule for the "yes" actions.
		e.eval("(modify " + asked.getFactId() + " (answer \"yes\") (answerAvailable true))");
		e.eval("(run)");
		assertTrue(e.allFacts(), e.allFacts().contains("(MAIN::Scenarios (id answered)"));
		String logs = "";
		for (Fact fact : e.facts("MAIN::AskQuestion"))
			logs += fact.getSlotValue("log") + " ";
		// At least one AskQuestion log slot must contain true after the answer rule has fired.
		assertTrue(logs, logs.contains("true"));
	}

	@Test
	public void ruleNameLengthFiresLongerRuleNamesFirst() throws Exception {
		e = new TestEngine();
		e.eval("(defrule a (MAIN::Scenarios (id go)) => (assert (MAIN::Scenarios (id a))))");
		e.eval("(defrule abc (MAIN::Scenarios (id go)) => (assert (MAIN::Scenarios (id abc))))");
		e.eval("(set-strategy RuleNameLength)");
		e.eval("(assert (MAIN::Scenarios (id go)))");
		e.eval("(run)");
		// Index 0 is the go fact. The abc result has the lower fact id, so the rule with the
		// longer name fired before rule a.
		assertEquals("abc", e.facts("MAIN::Scenarios").get(1).getSlotValue("id").toString());
		assertEquals("a", e.facts("MAIN::Scenarios").get(2).getSlotValue("id").toString());
	}

	@Test
	public void functionsAnswerMissingArgumentsAndUnknownOptionsWithoutActing() throws Exception {
		e = new TestEngine("SaveFactSet", "SaveDependentFactSet", "RestoreFactSet", "DeleteFactSet",
				"DeleteFactSetFromMemory", "ModuleOption", "ResponsibilitiesByID", "SameDecomposition",
				"SameDecompositionPath", "MOD_Tactic_Split_Responsibility", "MOD_Tactic_Encapsulate", "MOD_Tactic_Localize");
		// Each call lacks one or more arguments, so its answer must be text beginning with "Usage:
		// ".
		String[] calls = {"(SaveFactSet Design v)", "(SaveDependentFactSet Design v DB)", "(RestoreFactSet Design)",
				"(DeleteFactSet)", "(DeleteFactSetFromMemory)", "(ModuleOption)", "(ResponsibilitiesByID)",
				"(SameDecomposition x)", "(SameDecompositionPath x)", "(SplitTactic x TRUE)", "(EncapsulateTactic x nil 8.0)",
				"(LocalizeTactic x y)"};
		for (String call : calls) {
			Value answer = e.eval(call);
			assertTrue(call + " -> " + answer, answer.stringValue(e.rete.getGlobalContext()).startsWith("Usage: "));
		}
		String before = e.allFacts();
		// An unknown option still answers a number, and the fact list text must be unchanged.
		assertTrue(e.eval("(ModuleOption Unknown)").toString().matches("[0-9.]+"));
		assertEquals(before, e.allFacts());
	}
}
