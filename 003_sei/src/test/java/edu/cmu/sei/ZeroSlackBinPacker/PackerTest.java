package edu.cmu.sei.ZeroSlackBinPacker;

import static org.junit.Assert.*;

import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class PackerTest {

	/**
	 * Tasks t0, t1 (T10, Co4, C2, criticality 2) and t2 (T20, Co8, C4, criticality 0) need 1.2 of a
	 * processor overloaded, yet fit one under ZSRM: t2 takes over at 14. Resilience: t2 fails under
	 * the others' Crm (0.4 + 0.4 + 0.4), t0 and t1 pass for each of the 3 masks, 1/48 each.
	 */
	@Test
	public void zeroSlackPackingNeedsFewerProcessors() {
		PTask[] types = { new PTask("a", 10, 4, 2, 2, 0), new PTask("b", 20, 8, 4, 0, 1), new PTask("c", 40, 16, 8, 1, 2) };
		Packer zs = new Packer();
		zs.generateTaskSet(types, 3);
		Packer edf = new Packer();
		edf.setTaskset(zs.getTasksetClone());
		zs.czPack();
		edf.edfPlainPack();
		assertEquals(1, zs.getProcessors().size());
		assertEquals(14, zs.getTaskSet().get(2).ZeroSlackInstant);
		assertEquals(0.125, zs.getCriticalityResilience(3), 1e-9);
		assertEquals(2, edf.getProcessors().size());
	}

	/** Tasks alike in criticality and size compare by ID, and a task equals itself. */
	@Test
	public void taskComparatorsKeepTheContractOnTies() {
		PTask a = new PTask("a", 10, 4, 2, 1, 0), b = new PTask("b", 10, 4, 2, 1, 1);
		for (Comparator<PTask> c : List.of(new CriticalityOverloadComparator(), new CriticalitySizeComparator(),
				new DecreasingCriticalityOverloadComparator())) {
			assertEquals(0, c.compare(a, a));
			assertEquals(-Integer.signum(c.compare(a, b)), Integer.signum(c.compare(b, a)));
		}
	}

	/** A lone task of criticality 2 needing 0.6 of the processor survives; it does not preempt itself. */
	@Test
	public void loneTaskDoesNotPreemptItself() {
		Processor p = new Processor("p", new Vector<PTask>());
		p.addTask(new PTask("a", 10, 6, 3, 2, 0));
		assertEquals(2, p.getHarmonicLowestCriticalityKilledFirst());
	}
}
