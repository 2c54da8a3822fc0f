/*
 * Two independent tests. One runs a fresh Jess engine through a save: it loads the templates and
 * the save and delete functions, clears the orm-example set, asserts and saves one Design::Module
 * fact, and reads it back with a Cayenne query on the version name. The other sets Interface
 * properties by string id and checks the values, a validator and the read-only name.
 */
package cmu.sei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import jess.Rete;

import org.apache.cayenne.access.DataContext;
import org.apache.cayenne.conf.Configuration;
import org.apache.cayenne.exp.ExpressionFactory;
import org.apache.cayenne.query.SelectQuery;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.junit.Test;

import cmu.sei.ORM.main.ArcheConfig;
import cmu.sei.ORM.model.DesignModule;
import cmu.sei.archeGui.model.Interface;

/**
 * A Design fact set saved by 001's SaveFactSet read back through the Cayenne domain, and the
 * property values of an Interface.
 */
public class ModelTest {

	@Test
	public void savedDesignReadsBackAsDesignModules() throws Exception {
		Rete rete = new Rete();
		// The Design::Module fact asserted below relies on a template that this batch file is
		// expected to define.
		rete.batch("fact_templates.clp");
		rete.eval("(load-function SaveFactSet)");
		rete.eval("(load-function DeleteFactSet)");
		// Clears any set of the same name before the save, so the size check below can expect a
		// single module on every run.
		rete.eval("(DeleteFactSet orm-example)");
		// No cost-of-change slot is given, which is why getCostOfChange is expected to be null.
		rete.eval("(assert (Design::Module (name \"(M) Parser\") (source User) (complexity 2.0)))");
		rete.eval("(SaveFactSet Design orm-example DB)");
		new ArcheConfig();
		DataContext context = Configuration.getSharedConfiguration().getDomain().createDataContext();
		List modules = context.performQuery(new SelectQuery(DesignModule.class,
				ExpressionFactory.matchExp("toVersions.versionName", "orm-example")));
		assertEquals(1, modules.size());
		DesignModule module = (DesignModule) modules.get(0);
		assertEquals("(M) Parser", module.getName());
		assertEquals("User", module.getSource());
		assertEquals(Double.valueOf(2.0), module.getComplexity());
		assertNull(module.getCostOfChange());
		// The full fact id varies from run to run, so only its prefix is checked.
		assertTrue(module.getFactid().startsWith("<Fact-"));
		assertEquals("orm-example", module.getToVersions().readProperty("versionName"));
	}

	@Test
	public void interfacePropertiesAreReadSetAndValidated() throws Exception {
		Interface element = new Interface("data");
		element.setName("(I) Parser");
		element.setPropertyValue("ArchElement.Location.X", "40");
		element.setPropertyValue("ArchElement.Location.Y", "20");
		element.setPropertyValue("ArchElement.Size.Width", "30");
		element.setPropertyValue("ArchElement.Size.Height", "10");
		assertEquals(new Point(40, 20), element.getLocation());
		assertEquals(new Dimension(30, 10), element.getSize());
		assertEquals("40", element.getPropertyValue("ArchElement.Location.X"));
		assertEquals("10", element.getPropertyValue("ArchElement.Size.Height"));
		assertEquals("(I) Parser", element.getPropertyValue("ArchElement.Name"));
		// getValidator is protected in PropertyDescriptor, hence the reflection and setAccessible.
		Method getValidator = PropertyDescriptor.class.getDeclaredMethod("getValidator");
		getValidator.setAccessible(true);
		ICellEditorValidator validator = (ICellEditorValidator) getValidator.invoke(element.getPropertyDescriptors()[2]);
		assertNull(validator.isValid("25"));
		// The message must match exactly, double space included.
		assertEquals("Value must be >=  0", validator.isValid("-3"));
		assertEquals("Not a number", validator.isValid("abc"));
		try {
			element.setPropertyValue("ArchElement.Name", "x");
			// Thrown only when no exception occurs; it is not an IllegalArgumentException, so the
			// catch below lets it fail the test.
			throw new AssertionError("the name is read-only");
		} catch (IllegalArgumentException expected) {
		}
	}
}
