/*
 * Runs the save, dependent save, restore, delete and in-memory delete functions through a
 * TestEngine against a live database. The @Before method asserts three Design facts linked by fact
 * references, plus one MAIN fact that lies outside the Design set. Each test first deletes the
 * version names it will use, without checking the result, so rows left over from an earlier run
 * cannot cause a duplicate refusal. Results are checked as either a number string or an exact
 * message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jess.Deftemplate;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Value;

import org.junit.Before;
import org.junit.Test;

/**
 * The Design fact set saved to, deleted from and restored from the MariaDB that setup-db.sh
 * prepares.
 */
public class FactSetStoreTest {
	private TestEngine e;

	@Before
	public void design() throws JessException {
		e = new TestEngine("SaveFactSet", "SaveDependentFactSet", "RestoreFactSet", "DeleteFactSet",
				"DeleteFactSetFromMemory");
		// The name holds parentheses and backslashes, so the round trip must carry characters that
		// are special in Jess text.
		e.eval("(bind ?m (assert (Design::Module (name \"(M) C:\\\\new Parser\") (source User) (status 1) (complexity 2.0))))");
		e.eval("(bind ?i (assert (Design::ModuleInterface (name \"(I) Parser\") (encapsulationLevel 8.0))))");
		e.eval("(assert (Design::RealizeRelation (childType Interface) (parent ?m) (child ?i)))");
		// This fact must survive the Design-only delete from memory.
		e.eval("(assert (MAIN::Responsibilities (id R1) (name \"Parse\")))");
	}

	/** Design facts in a form that outlives fact ids: a referenced fact shows as its name. */
	private List<String> designFacts() throws JessException {
		List<String> result = new ArrayList<String>();
		for (Iterator it = e.rete.listFacts(); it.hasNext();) {
			Fact fact = (Fact) it.next();
			if (!fact.getName().startsWith("Design::"))
				continue;
			Deftemplate template = fact.getDeftemplate();
			String text = fact.getName();
			for (int i = 0; i < template.getNSlots(); i++) {
				Value value = fact.getSlotValue(template.getSlotName(i));
				// Slots typed as Java objects hold fact references, and their ids change on
				// restore, so the referenced fact's name slot is compared instead.
				text += " " + (template.getSlotDataType(i) == RU.JAVA_OBJECT
						? e.text(value.factValue(e.rete.getGlobalContext()), "name") : value.toString());
			}
			result.add(text);
		}
		// Sorting makes the comparison ignore the order in which restore asserts the facts.
		Collections.sort(result);
		return result;
	}

	/** The functions answer elapsed milliseconds on success and a message on failure. */
	private void assertDone(Value result) {
		// The pattern allows only digits and dots, so any message fails, and the message is shown
		// as the assertion text.
		assertTrue(result.toString(), result.toString().matches("[0-9.]+"));
	}

	@Test
	public void savedDesignIsRestoredAfterDeletionFromMemory() throws Exception {
		e.eval("(DeleteFactSet round-trip)");
		List<String> saved = designFacts();
		// These are Module, ModuleInterface and RealizeRelation; Responsibilities is in MAIN and
		// is left out.
		assertEquals(3, saved.size());
		assertDone(e.eval("(SaveFactSet Design round-trip DB)"));
		assertDone(e.eval("(DeleteFactSetFromMemory Design)"));
		assertTrue(designFacts().isEmpty());
		assertEquals(1, e.facts("MAIN::Responsibilities").size());
		assertDone(e.eval("(RestoreFactSet Design round-trip)"));
		assertEquals(saved, designFacts());
		// a second restore keeps the restored facts and retracts a Design fact the version lacks
		e.eval("(assert (Design::Module (name \"(M) Extra\")))");
		// The extra Module was asserted after the first restore, and it must be gone after the
		// second.
		assertDone(e.eval("(RestoreFactSet Design round-trip)"));
		assertEquals(saved, designFacts());
		assertDone(e.eval("(DeleteFactSet round-trip)"));
		// the deleted version restores nothing
		assertDone(e.eval("(DeleteFactSetFromMemory Design)"));
		assertDone(e.eval("(RestoreFactSet Design round-trip)"));
		assertTrue(designFacts().isEmpty());
	}

	@Test
	public void dependentVersionRecordsItsParent() throws Exception {
		e.eval("(DeleteFactSet dep-child)");
		e.eval("(DeleteFactSet dep-parent)");
		assertDone(e.eval("(SaveFactSet Design dep-parent DB)"));
		assertDone(e.eval("(SaveDependentFactSet Design dep-child DB dep-parent)"));
		// The versions table is queried directly, outside the engine, to read the child row's
		// parent column.
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/factstore", "factstore", "factstore")) {
			PreparedStatement query = c.prepareStatement("SELECT c.parent, p.ID FROM __versions__ c, __versions__ p "
					+ "WHERE c.version_name = ? AND p.version_name = ?");
			query.setString(1, "dep-child");
			query.setString(2, "dep-parent");
			ResultSet rs = query.executeQuery();
			assertTrue(rs.next());
			// Column 2 is the parent row's ID and column 1 is the child's parent column; they must
			// be equal.
			assertEquals(rs.getLong(2), rs.getLong(1));
		}
	}

	@Test
	public void duplicateAndUnknownVersionsAreRefused() throws Exception {
		e.eval("(DeleteFactSet dup)");
		assertDone(e.eval("(SaveFactSet Design dup DB)"));
		assertEquals("Same version of architecture exists in the database.",
				e.eval("(SaveFactSet Design dup DB)").stringValue(e.rete.getGlobalContext()));
		assertDone(e.eval("(DeleteFactSet dup)"));
		// A second delete finds no row, so it answers the cleanup failure message instead of a
		// number.
		assertEquals("Failed to clean up the facts records in the DBMS.", e.eval("(DeleteFactSet dup)").stringValue(e.rete.getGlobalContext()));
	}

	@Test
	public void unknownFactSetIsRefusedAndItsVersionNameStaysFree() throws Exception {
		e.eval("(DeleteFactSet unknown-set)");
		// Desing names no loaded fact set, so both save functions must refuse it with this exact
		// text.
		String refused = "There does not seem to be a fact set with the name Desing";
		assertEquals(refused, e.eval("(SaveFactSet Desing unknown-set DB)").stringValue(e.rete.getGlobalContext()));
		assertEquals(refused, e.eval("(SaveDependentFactSet Desing unknown-set DB dup)").stringValue(e.rete.getGlobalContext()));
		// This save can succeed only if the refused saves stored no row under unknown-set;
		// otherwise the duplicate message would come back.
		assertDone(e.eval("(SaveFactSet Design unknown-set DB)"));
		assertDone(e.eval("(DeleteFactSet unknown-set)"));
	}
}
