package edu.cmu.sei.ZeroSlackRM;

import static org.junit.Assert.*;

import edu.cmu.sei.ZeroSlackBinPacker.PTask;
import edu.cmu.sei.ZeroSlackBinPacker.Processor;
import java.util.Vector;
import org.junit.Test;

public class ZSRMSchedulerTest {

	/** t2 (more critical, lower priority) gets 2 units before 5, then [5,8) once t1 is shut out. */
	@Test
	public void criticalTaskTakesOverAtItsZeroSlackInstant() {
		PTask t1 = new PTask("t1", 4, 2, 1, 1, 0);
		PTask t2 = new PTask("t2", 8, 5, 2, 0, 1);
		ZSRMScheduler s = new ZSRMScheduler();
		s.addTask(t1);
		s.addTask(t2);
		s.compressSchedule();
		assertEquals(5, t2.ZeroSlackInstant);
		assertEquals(2, t2.getCrm());
		Vector<SlackRegion> rm = s.executionZones.get(t2).rmSlackVector;
		assertEquals(2, rm.size());
		assertEquals(6, rm.get(1).getTimeInstant());
		assertEquals(2, rm.get(1).getSlack());
		assertEquals(4, t1.ZeroSlackInstant);
		assertEquals(2, t1.getCrm());
	}

	/** y (most critical, lowest priority) does 4 before its instant 35; only its other 5 shut x out, so x takes over at 5. */
	@Test
	public void lowerPriorityCriticalTaskInterferesOnlyAfterItsCrm() {
		PTask h = new PTask("h", 20, 6, 3, 2, 0);
		PTask x = new PTask("x", 10, 5, 2, 1, 1);
		PTask y = new PTask("y", 40, 9, 4, 0, 2);
		ZSRMScheduler s = new ZSRMScheduler();
		s.addTask(h);
		s.addTask(x);
		s.addTask(y);
		s.compressSchedule();
		assertEquals(35, y.ZeroSlackInstant);
		assertEquals(4, y.getCrm());
		assertEquals(5, x.ZeroSlackInstant);
	}

	/** Two equally critical tasks need 3/4 + 3/8 of the processor when overloaded. */
	@Test
	public void overloadedSetIsRejectedWithNegativeInstant() {
		Processor p = new Processor("p", new Vector<PTask>());
		assertTrue(p.addIfSchedulable(new PTask("a", 4, 3, 1, 0, 0)));
		PTask b = new PTask("b", 8, 3, 1, 0, 1);
		assertFalse(p.addIfSchedulable(b));
		assertTrue(b.ZeroSlackInstant < 0);
		assertEquals(1, p.getTaskSet().size());
	}
}
