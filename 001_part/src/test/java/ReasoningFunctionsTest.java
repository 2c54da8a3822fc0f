/*
 * Each test builds a fresh TestEngine that loads only the functions under test. It asserts a small
 * fact graph through Jess, calls the function the way the rule base does, and reads the facts
 * back. Fact-valued slots are read as the referenced fact's name, and numbers and strings are
 * sorted before comparison, so the assertions do not depend on fact ids or on the order of
 * assertion. Every helper uses the field e, so a test must create its engine before calling one;
 * tasks creates its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jess.Fact;
import jess.ValueVector;

import org.junit.Test;

/**
 * The modifiability and performance functions called as the rule base calls them, on facts
 * asserted through the engine.
 */
public class ReasoningFunctionsTest {
	private TestEngine e;

	/**
	 * Collects the slot from every fact of the template as a double, in ascending order, so a test
	 * can compare the whole set of values as one list string.
	 */
	private List<Double> values(String template, String slot) throws Exception {
		List<Double> result = new ArrayList<Double>();
		for (Fact fact : e.facts(template))
			result.add(e.num(fact, slot));
		Collections.sort(result);
		return result;
	}

	/**
	 * The slot holds a fact reference; the referenced fact is resolved and its name slot is
	 * returned.
	 */
	private String nameOf(Fact fact, String slot) throws Exception {
		return e.text(fact.getSlotValue(slot).factValue(e.rete.getGlobalContext()), "name");
	}

	@Test
	public void impactAnalysisWeighsEachCostByItsChangeProbability() throws Exception {
		e = new TestEngine("MOD_CalculateModelJessFunction");
		e.eval("(bind ?r1 (assert (ModifiabilityReasoningFrameworks::Node_Responsibility (name \"R1\") (id 1) (cost 10.0))))");
		e.eval("(bind ?r2 (assert (ModifiabilityReasoningFrameworks::Node_Responsibility (name \"R2\") (id 2) (cost 20.0))))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::Arc_Relation (source ?r1) (target ?r2) (probability 0.5)))");
		// The expected 20.0 equals R1's own cost plus R2's cost weighted by the arc probability:
		// 10 + 0.5 × 20 = 20.
		assertEquals(20.0, e.eval("(ImpactAnalysisSolver \"ModifiabilityReasoningFrameworks::\" (create$ ?r1))")
				.floatValue(e.rete.getGlobalContext()), 1e-9);
	}

	@Test
	public void leafDependenciesPairTheLeavesAndDefaultMissingProbabilities() throws Exception {
		e = new TestEngine("MOD_CreateLeafDependencies");
		e.eval("(bind ?p (assert (MAIN::Responsibilities (id P) (name \"P\"))))");
		e.eval("(bind ?a (assert (MAIN::Responsibilities (id A) (name \"A\"))))");
		e.eval("(bind ?b (assert (MAIN::Responsibilities (id B) (name \"B\"))))");
		e.eval("(bind ?c (assert (MAIN::Responsibilities (id C) (name \"C\"))))");
		e.eval("(assert (MAIN::ResponsibilityRefinementRelation (parent ?p) (child ?a)))");
		e.eval("(assert (MAIN::ResponsibilityRefinementRelation (parent ?p) (child ?b)))");
		// Only this parent-level dependency, P to C, carries a probability fact; it has outgoing
		// 0.4 and no incoming value.
		e.eval("(bind ?d (assert (MAIN::ResponsibilityToResponsibilityRelation (parent ?p) (child ?c))))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::P_ProbabilityOutgoing (owner ?d) (value 0.4)))");
		// The function answers the symbol TRUE, so the result is compared as text.
		assertEquals("TRUE", e.eval("(CreateLeafDependencies)").toString());
		List<String> pairs = new ArrayList<String>();
		for (Fact leaf : e.facts("MAIN::LeafResponsibilityDependencyRelation")) {
			// "AC" means leaf A depends on C. The dependency of P is pushed down to each of P's
			// refinement children, A and B.
			pairs.add(nameOf(leaf, "parent") + nameOf(leaf, "child"));
			assertEquals(0.4, e.num(leaf, "outgoing"), 1e-9);
			// No incoming probability was asserted, so 0.7 is the value the function uses when one
			// is missing.
			assertEquals(0.7, e.num(leaf, "incoming"), 1e-9);
		}
		Collections.sort(pairs);
		assertEquals("[AC, BC]", pairs.toString());
	}

	/**
	 * Runs CreateModuleDependencies and lists each resulting relation as "parent>child
	 * probability", sorted.
	 */
	private List<String> moduleDependencies() throws Exception {
		e.eval("(CreateModuleDependencies)");
		List<String> deps = new ArrayList<String>();
		for (Fact dep : e.facts("Design::ModuleDependencyRelation"))
			deps.add(nameOf(dep, "parent") + ">" + nameOf(dep, "child") + " " + e.num(dep, "probability"));
		Collections.sort(deps);
		return deps;
	}

	@Test
	public void moduleDependenciesFollowLeafDependenciesAcrossModules() throws Exception {
		e = new TestEngine("MOD_CreateModuleDependencies");
		e.eval("(bind ?m1 (assert (Design::Module (name \"M1\"))))");
		e.eval("(bind ?m2 (assert (Design::Module (name \"M2\"))))");
		e.eval("(bind ?a (assert (MAIN::Responsibilities (id A))))");
		e.eval("(bind ?b (assert (MAIN::Responsibilities (id B))))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Module) (parent ?m1) (child ?a)))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Module) (parent ?m2) (child ?b)))");
		e.eval("(assert (MAIN::LeafResponsibilityDependencyRelation (parent ?a) (child ?b) (incoming 0.3) (outgoing 0.4)))");
		List<String> deps = moduleDependencies();
		// One leaf dependency, A to B, gives two module dependencies: M1>M2 takes the outgoing 0.4
		// and M2>M1 takes the incoming 0.3.
		assertEquals("[M1>M2 0.4, M2>M1 0.3]", deps.toString());
	}

	@Test
	public void moduleDependencyFromAnInterfaceKeepsItsChildModule() throws Exception {
		e = new TestEngine("MOD_CreateModuleDependencies");
		e.eval("(bind ?i1 (assert (Design::ModuleInterface (name \"I1\"))))");
		e.eval("(bind ?m2 (assert (Design::Module (name \"M2\"))))");
		e.eval("(bind ?i2 (assert (Design::ModuleInterface (name \"I2\"))))");
		e.eval("(assert (Design::RealizeRelation (childType Interface) (parent ?m2) (child ?i2)))");
		e.eval("(bind ?a (assert (MAIN::Responsibilities (id A))))");
		e.eval("(bind ?b (assert (MAIN::Responsibilities (id B))))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Interface) (parent ?i1) (child ?a)))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Module) (parent ?m2) (child ?b)))");
		e.eval("(assert (MAIN::LeafResponsibilityDependencyRelation (parent ?a) (child ?b) (incoming 0.3) (outgoing 0.4)))");
		// Besides the pair from the leaf dependency, two more entries link M2 with the interface
		// I2 that it realizes, one in each direction.
		List<String> deps = moduleDependencies();
		// The interface's dependency goes to the module itself, not to the module's interface.
		assertEquals("[I1>M2 0.4, I2>M2 0.7, M2>I1 0.3, M2>I2 0.25]", deps.toString());
	}

	@Test
	public void splitSharesTheCostAndRoutesTheInterface() throws Exception {
		e = new TestEngine("MOD_Tactic_Split_Responsibility");
		e.eval("(bind ?r (assert (MAIN::Responsibilities (id R) (name \"Parse\"))))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::P_CostOfChange (owner ?r) (value 20.0)))");
		e.eval("(assert (ModifiabilityLearn::ModifiabilityLearnValues (name SplitCost) (value 0.3)))");
		e.eval("(bind ?m (assert (Design::Module (name \"(M) Parser\"))))");
		Fact inter = e.fact("(bind ?i (assert (Design::ModuleInterface (name \"(I) Parser\"))))");
		e.eval("(assert (Design::RealizeRelation (childType Interface) (parent ?m) (child ?i)))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Module) (parent ?m) (child ?r)))");
		// The returned list holds the extracted part first and the remaining part second.
		ValueVector parts = e.eval("(SplitTactic ?r TRUE User)").listValue(e.rete.getGlobalContext());
		assertEquals("Parse - extracted", e.text(parts.get(0).factValue(e.rete.getGlobalContext()), "name"));
		assertEquals("Parse - remaining", e.text(parts.get(1).factValue(e.rete.getGlobalContext()), "name"));
		// 20 split 0.3 / 0.7, plus a router costing 0.05 of it
		assertEquals("[1.0, 6.0, 14.0, 20.0]", values("ModifiabilityReasoningFrameworks::P_CostOfChange", "value").toString());
		// Only the number of responsibility-to-responsibility relations the split creates is
		// checked here.
		assertEquals(3, e.facts("MAIN::ResponsibilityToResponsibilityRelation").size());
		// facts() returns facts in fact-id order, so index 1 is the assignment the split added.
		// Its parent must be the interface, not the module.
		Fact router = e.facts("Design::ResponsibilityToModuleRelation").get(1);
		assertEquals(inter.getFactId(), router.getSlotValue("parent").factValue(e.rete.getGlobalContext()).getFactId());
		assertEquals("Parse - Interface Router", nameOf(router, "child"));
	}

	@Test
	public void splitAddsNoRouterWhenTheModuleRealizesNoInterface() throws Exception {
		e = new TestEngine("MOD_Tactic_Split_Responsibility");
		e.eval("(bind ?r (assert (MAIN::Responsibilities (id R) (name \"Parse\"))))");
		e.eval("(bind ?m (assert (Design::Module (name \"(M) Parser\"))))");
		e.eval("(bind ?b (assert (Design::Module (name \"(M) Base\"))))");
		// childType is Module, so this realize relation does not count as an interface for the
		// split.
		e.eval("(assert (Design::RealizeRelation (childType Module) (parent ?m) (child ?b)))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Module) (parent ?m) (child ?r)))");
		e.eval("(SplitTactic ?r TRUE User)");
		// The original responsibility plus its two parts; no router responsibility and no extra
		// assignment are added.
		assertEquals(3, e.facts("MAIN::Responsibilities").size());
		assertEquals(1, e.facts("Design::ResponsibilityToModuleRelation").size());
	}

	@Test
	public void encapsulateAddsAnInterfaceWhoseTranslatorCostsLevelTimesSumOverTen() throws Exception {
		e = new TestEngine("MOD_Tactic_Encapsulate");
		e.eval("(bind ?r1 (assert (MAIN::Responsibilities (id R1))))");
		e.eval("(bind ?r2 (assert (MAIN::Responsibilities (id R2))))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::P_CostOfChange (owner ?r1) (value 30.0)))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::P_CostOfChange (owner ?r2) (value 20.0)))");
		// A nil module makes the tactic create a new module and return it.
		Fact module = e.fact("(EncapsulateTactic (create$ ?r1 ?r2) nil 8.0 User)");
		assertEquals("(M) New Name", e.text(module, "name"));
		// The new translator cost is 40 = level 8.0 × (30 + 20) / 10; the two existing costs are
		// unchanged.
		assertEquals("[20.0, 30.0, 40.0]", values("ModifiabilityReasoningFrameworks::P_CostOfChange", "value").toString());
		assertEquals("(I) New Name", e.text(e.facts("Design::ModuleInterface").get(0), "name"));
		// an existing module names the interface after itself and keeps the assignments it has
		e.eval("(bind ?p (assert (Design::Module (name \"(M) Parser\"))))");
		e.eval("(assert (Design::ResponsibilityToModuleRelation (parentType Module) (parent ?p) (child ?r1)))");
		// The second call encapsulates into the existing module ?p, with level 5.0.
		e.eval("(EncapsulateTactic (create$ ?r1 ?r2) ?p 5.0 User)");
		assertEquals("(I) Parser", e.text(e.facts("Design::ModuleInterface").get(1), "name"));
		int toParser = 0;
		for (Fact assignment : e.facts("Design::ResponsibilityToModuleRelation"))
			if (nameOf(assignment, "parent").equals("(M) Parser"))
				toParser++;
		// After the call exactly two assignments point at Parser, and one of them was asserted
		// before the call.
		assertEquals(2, toParser);
	}

	@Test
	public void localizeMovesTheChosenScenarioToTheExtractedParts() throws Exception {
		e = new TestEngine("MOD_Tactic_Localize");
		e.eval("(bind ?s1 (assert (MAIN::Scenarios (id S1) (name \"S1\"))))");
		e.eval("(bind ?s2 (assert (MAIN::Scenarios (id S2) (name \"S2\"))))");
		e.eval("(bind ?r (assert (MAIN::Responsibilities (id R) (name \"Parse\"))))");
		e.eval("(assert (MAIN::TranslationRelation (parentType Scenario) (parent ?s1) (child ?r)))");
		e.eval("(assert (MAIN::TranslationRelation (parentType Scenario) (parent ?s2) (child ?r)))");
		// S1 is the scenario to localize, and R is the responsibility that both scenarios
		// translate to.
		Fact module = e.fact("(LocalizeTactic ?s1 (create$ ?r) User)");
		assertEquals("(M) New Name", e.text(module, "name"));
		List<String> links = new ArrayList<String>();
		for (Fact link : e.facts("MAIN::TranslationRelation"))
			links.add(nameOf(link, "parent") + ">" + nameOf(link, "child"));
		Collections.sort(links);
		// S1 now reaches only the extracted part and S2 only the remaining part; no link to the
		// original R is listed.
		assertEquals("[S1>Parse - extracted, S2>Parse - remaining]", links.toString());
	}

	@Test
	public void responsibilitiesByIdFollowTheIdListAndSkipUnknownIds() throws Exception {
		e = new TestEngine("ResponsibilitiesByID");
		for (String id : new String[] {"R1", "R2", "R3"})
			e.eval("(assert (MAIN::Responsibilities (id " + id + ") (name \"" + id + "\")))");
		// R9 matches no fact and is skipped. The result follows the order of the id list (R3, then
		// R1), not the order of the facts.
		ValueVector found = e.eval("(ResponsibilitiesByID (create$ R3 R1 R9))").listValue(e.rete.getGlobalContext());
		assertEquals(2, found.size());
		assertEquals("R3", e.text(found.get(0).factValue(e.rete.getGlobalContext()), "name"));
		assertEquals("R1", e.text(found.get(1).factValue(e.rete.getGlobalContext()), "name"));
	}

	@Test
	public void decompositionsCompareRefinementAncestors() throws Exception {
		e = new TestEngine("SameDecomposition", "SameDecompositionPath");
		for (String id : new String[] {"p", "a", "b", "a1", "x"})
			e.eval("(bind ?" + id + " (assert (MAIN::Responsibilities (id " + id + "))))");
		e.eval("(assert (MAIN::ResponsibilityRefinementRelation (parent ?p) (child ?a)))");
		e.eval("(assert (MAIN::ResponsibilityRefinementRelation (parent ?p) (child ?b)))");
		e.eval("(assert (MAIN::ResponsibilityRefinementRelation (parent ?a) (child ?a1)))");
		// Cases: a and b share the parent p; x is unrelated to a1; p is an ancestor of a1.
		// SameDecompositionPath is false for siblings and true for an ancestor chain in either
		// direction.
		String[][] cases = {{"SameDecomposition ?a ?b", "TRUE"}, {"SameDecomposition ?a1 ?x", "FALSE"},
				{"SameDecomposition ?a1 ?p", "TRUE"},
				{"SameDecompositionPath ?a ?b", "FALSE"}, {"SameDecompositionPath ?a1 ?p", "TRUE"},
				{"SameDecompositionPath ?p ?a1", "TRUE"}};
		for (String[] c : cases)
			assertEquals(c[0], c[1], e.eval("(" + c[0] + ")").toString());
	}

	@Test
	public void orphanRemovalFollowsChainsOfDanglingReferences() throws Exception {
		e = new TestEngine("RemoveOrphanFacts");
		e.eval("(bind ?r (assert (MAIN::Responsibilities (id R))))");
		e.eval("(bind ?c (assert (MAIN::Responsibilities (id C))))");
		e.eval("(bind ?d (assert (MAIN::ResponsibilityToResponsibilityRelation (parent ?r) (child ?c))))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::P_ProbabilityIncoming (owner ?d) (value 0.5)))");
		// a reference to an existing ordered fact is no orphan
		e.eval("(bind ?o (assert (marker)))");
		e.eval("(assert (ModifiabilityReasoningFrameworks::P_ProbabilityOutgoing (owner ?o) (value 0.5)))");
		// Retracting R leaves ?d pointing at a missing fact, and the probability fact owned by ?d
		// depends on it in turn, so removal must follow the chain.
		e.eval("(retract ?r)");
		e.eval("(RemoveOrphanFacts)");
		assertTrue(e.facts("MAIN::ResponsibilityToResponsibilityRelation").isEmpty());
		assertTrue(e.facts("ModifiabilityReasoningFrameworks::P_ProbabilityIncoming").isEmpty());
		// C and the probability owned by the marker fact have no dangling references, so they
		// stay.
		assertEquals(1, e.facts("MAIN::Responsibilities").size());
		assertEquals(1, e.facts("ModifiabilityReasoningFrameworks::P_ProbabilityOutgoing").size());
	}

	/**
	 * Builds T1 (stimulus and task value 4, execution 1, priority 1) and T2 (value 6, execution 2,
	 * priority 2). sharedResource is nil or ?res. firstFacts are asserted first, so they get the
	 * lowest fact ids.
	 */
	private void tasks(String sharedResource, String... firstFacts) throws Exception {
		e = new TestEngine("PER_CalculateModelJessFunction");
		for (String fact : firstFacts)
			e.eval("(assert " + fact + ")");
		e.eval("(bind ?res (assert (Design::SharedResource (name \"lock\"))))");
		e.eval("(bind ?t1 (assert (PerformanceReasoningFrameworks::Task (name \"T1\") (stimulusValue 4.0) (taskValue 4.0))))");
		e.eval("(bind ?t2 (assert (PerformanceReasoningFrameworks::Task (name \"T2\") (stimulusValue 6.0) (taskValue 6.0))))");
		// Only T1's subtask is marked for mutual exclusion; both subtasks name the same resource.
		e.eval("(assert (PerformanceReasoningFrameworks::SubTask (task ?t1) (executionTime 1.0) (priority 1)"
				+ " (MutualExclusion TRUE) (SharedResourceID " + sharedResource + ")))");
		e.eval("(assert (PerformanceReasoningFrameworks::SubTask (task ?t2) (executionTime 2.0) (priority 2)"
				+ " (SharedResourceID " + sharedResource + ")))");
		e.eval("(CalculatePerformanceModel \"PerformanceReasoningFrameworks::\")");
	}

	private String latencies() throws Exception {
		List<String> result = new ArrayList<String>();
		for (Fact latency : e.facts("PerformanceReasoningFrameworks::P_Latency")) {
			result.add(nameOf(latency, "owner") + " " + e.num(latency, "value") + " " + e.num(latency, "time_blocked"));
			// The utilization is the same on every latency fact: execution over task value summed
			// over both tasks, 1/4 + 2/6 ≈ 0.583.
			assertEquals(1 / 4.0 + 2 / 6.0, e.num(latency, "utilization"), 1e-9);
		}
		Collections.sort(result);
		return result.toString();
	}

	@Test
	public void performanceModelAssertsTheLatencyOfEachTask() throws Exception {
		tasks("nil");
		// Without a shared resource, T1 takes its own 1.0. T2 takes 3.0, which matches its own 2.0
		// plus 1.0 of T1, and neither task is blocked.
		assertEquals("[T1 1.0 0.0, T2 3.0 0.0]", latencies());
	}

	@Test
	public void sharedExclusiveResourceBlocksTheHigherPriorityTask() throws Exception {
		tasks("?res");
		// With the shared resource, T1 is blocked for 2.0, which matches T2's execution time,
		// giving a latency of 1 + 2 = 3.
		assertEquals("[T1 3.0 2.0, T2 3.0 0.0]", latencies());
	}

	@Test
	public void subTaskWithoutATaskIsSkippedAndTheOthersStillCount() throws Exception {
		tasks("?res", "(PerformanceReasoningFrameworks::SubTask (executionTime 5.0) (priority 1))");
		// The subtask with no task is asserted before the others and changes none of the results.
		assertEquals("[T1 3.0 2.0, T2 3.0 0.0]", latencies());
	}
}
