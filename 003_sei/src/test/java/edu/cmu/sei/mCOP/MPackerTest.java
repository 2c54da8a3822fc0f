package edu.cmu.sei.mCOP;

import static org.junit.Assert.*;

import edu.cmu.sei.ZeroSlackBinPacker.PTask;
import edu.cmu.sei.ZeroSlackRM.SlackRegion;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import org.junit.Test;

public class MPackerTest {
	Mode m1 = new Mode(), m2 = new Mode();
	Vector<Mode> modes = new Vector<Mode>(java.util.List.of(m1, m2));

	MTask task(String name, long T, long Co, long C, Long c1, Long c2, long prio) {
		HashMap<Mode, Long> crit = new HashMap<Mode, Long>();
		if (c1 != null) crit.put(m1, c1);
		if (c2 != null) crit.put(m2, c2);
		return new MTask(name, T, Co, C, crit, prio, crit.size());
	}

	/**
	 * Cruise has no first-mode facade. Suspension goes alone; Pedestrian (needing 2 of 4 before
	 * Suspension's 9) opens a second processor that Cruise then joins. Resilience: mode 1 gives
	 * 3 * (1/24 + 1/6), mode 2 gives 3 * (1/6 + 1/12 + 1/24); the mean is 0.75.
	 */
	@Test
	public void vectorPackPlacesTaskMissingFromAMode() {
		MTask s = task("Suspension", 16, 9, 6, 2L, 0L, 0);
		MTask p = task("Pedestrian", 4, 2, 2, 0L, 2L, 2);
		MTask c = task("Cruise", 8, 2, 1, null, 1L, 1);
		MPacker packer = new MPacker(modes, new Vector<ModeTransition>(), new Vector<MTask>(java.util.List.of(s, p, c)));
		packer.vectorPack(10);
		assertEquals(2, packer.getProcessors().size());
		assertEquals(java.util.List.of(s), packer.getProcessors().get(0).getTaskSet());
		assertEquals(java.util.List.of(p, c), packer.getProcessors().get(1).getTaskSet());
		assertEquals(0.75, packer.getCriticalityResilience(3), 1e-9);
		MPacker.runFixedExperiment();
	}

	/** Only t2 of the first processor is tardy (0 > -1), weighted 1 of 2 tasks; t3 alone is not. */
	@Test
	public void ductilityLossIsPerProcessor() {
		MTask t1 = task("t1", 4, 2, 1, 1L, 0L, 1), t2 = task("t2", 8, 5, 2, 0L, 1L, 2), t3 = task("t3", 10, 1, 1, 0L, 0L, 0);
		Vector<MTask> all = new Vector<MTask>(java.util.List.of(t1, t2, t3));
		MProcessor p1 = new MProcessor("p1", null, all, modes), p2 = new MProcessor("p2", null, all, modes);
		p1.addTask(t1);
		p1.addTask(t2);
		p2.addTask(t3);
		Vector<ModeTransition> tr = new Vector<ModeTransition>(java.util.List.of(new ModeTransition(m1, m2)));
		assertEquals(0.5, MPacker.getTransitionalDuctilityLossForProcessor(p1, tr, modes, new long[3]), 1e-9);
		assertEquals(0.0, MPacker.getTransitionalDuctilityLossForProcessor(p2, tr, modes, new long[3]), 1e-9);
	}

	/** Both tasks are tardy: factors 4 (source criticality 1) and 1 (criticality 0) over 2 tasks. */
	@Test
	public void proportionalLossSumsEveryTardyTask() {
		MTask t1 = task("t1", 4, 2, 1, 1L, 0L, 1), t2 = task("t2", 8, 5, 2, 0L, 1L, 2);
		TransitionZSRMScheduler ts = new TransitionZSRMScheduler();
		ts.addTask(t1);
		ts.addTask(t2);
		t1.getModalFacade(m1).ZeroSlackInstant = 3;
		t1.transZeroSlackInstant = 1;
		t2.getModalFacade(m1).ZeroSlackInstant = 5;
		t2.transZeroSlackInstant = -1;
		assertEquals(2.5, ts.getProportionalTransitionalDuctilityLoss(m1, m2, 3, null, 1, new double[] { 1, 4, 16 }), 1e-9);
	}

	/** Mode 1 holds both (t2 takes over at 5); in mode 2 t1 is the more critical and t2 cannot get 5 of 8. */
	@Test
	public void processorAdmitsOnlyTasksSchedulableInEveryMode() {
		MTask t1 = task("t1", 4, 2, 1, 2L, 1L, 1), t2 = task("t2", 8, 5, 2, 1L, 2L, 2);
		MProcessor p = new MProcessor("p", null, null, modes);
		assertTrue(p.addIfSchedulable(t1));
		assertFalse(p.addIfSchedulable(t2));
		assertEquals(5, t2.getModalFacade(m1).ZeroSlackInstant);
		assertEquals(-1, t2.getModalFacade(m2).ZeroSlackInstant);
		assertEquals(4, t1.getModalFacade(m2).ZeroSlackInstant);
		assertEquals(0.5, p.getOverloadedFullnessLevel(m2), 1e-9);
	}

	/**
	 * Transition 1 -> 2: t1 keeps its whole period (instant 4); t2, switching at 2, cannot get 5 of 8
	 * (instant -1, density 9/8). With t2 at target criticality 1 its weight is 1/2; at 2 the highest
	 * criticality is 2 and the weight is 1/(2^2 + 1).
	 */
	@Test
	public void transitionalInstantsAndDuctility() {
		for (long c2 : new long[] { 1, 2 }) {
			MTask t1 = task("t1", 4, 2, 1, 1L, 0L, 1), t2 = task("t2", 8, 5, 2, 0L, c2, 2);
			TransitionZSRMScheduler ts = new TransitionZSRMScheduler();
			ts.addTask(t1);
			ts.addTask(t2);
			assertEquals(2, ts.getMaximizingMCRI(t2, m1, m2));
			ts.TransitionCompressSchedule(m1, m2);
			assertEquals(4, t1.transZeroSlackInstant);
			assertEquals(-1, t2.transZeroSlackInstant);
			assertEquals(1.125 / (c2 == 1 ? 2 : 5) / 4, ts.getTransitionalDuctility(m1, m2, 2, new long[] { 1, 1, 1 }, 2), 1e-9);
		}
	}

	/** Two empty processors tie in every fullness: they compare by ID, the same way in either order. */
	@Test
	public void processorComparatorsKeepTheContractOnTies() {
		MTask t = task("t", 4, 2, 1, 0L, 1L, 1);
		MProcessor a = new MProcessor("a", null, null, modes), b = new MProcessor("b", null, null, modes);
		for (Comparator<MProcessor> c : java.util.List.of(new DecreasingNormalDominantModeProcessorComparator(t),
				new IncreasingNormalDominantModeProcessorComparator(t), new DecreasingOverloadDominantModeProcessorComparator(t),
				new IncreasingOverloadDominantModeProcessorComparator(t), new IncreasingOverloadOneModeProcessorComparator(m2))) {
			assertNotEquals(0, c.compare(a, b));
			assertEquals(-c.compare(a, b), c.compare(b, a));
		}
	}

	/** Source slack [8,13) straddles the switch at 10: [8,10) is kept, target slack [9,15) gives [10,15). */
	@Test
	public void hybridSlackTakesSourceBeforeAndTargetAfterTheSwitch() {
		TransitionZSRMScheduler ts = new TransitionZSRMScheduler();
		Vector<SlackRegion> h = ts.buildHybridSlackVector(new Vector<SlackRegion>(java.util.List.of(new SlackRegion(8, 5))),
				new Vector<SlackRegion>(java.util.List.of(new SlackRegion(9, 6))), 10);
		assertEquals(8, h.get(0).getTimeInstant());
		assertEquals(7, ts.getAvailableSlackUpToInstant(20, h));
	}

	/** Alone, t1 (3/4) passes; once t2 (2 of 4, higher priority) joins, t1 fails and only t2 counts, 1/4. */
	@Test
	public void modeResiliencySeesTasksAddedAfterAnEarlierCall() {
		MTask t1 = task("t1", 4, 3, 2, 0L, null, 2), t2 = task("t2", 4, 2, 2, 0L, null, 1);
		MProcessor p = new MProcessor("p", null, new Vector<MTask>(java.util.List.of(t1, t2)), modes);
		p.addTask(t1);
		assertEquals(0.25, p.getModeResiliency(0, 1, m1), 1e-9);
		p.addTask(t2);
		assertEquals(0.25, p.getModeResiliency(0, 1, m1), 1e-9);
	}
}
