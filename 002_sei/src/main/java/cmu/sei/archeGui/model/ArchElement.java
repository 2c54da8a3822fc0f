package cmu.sei.archeGui.model;

import java.io.InputStream;
import java.io.Serializable;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base of the architecture elements shown in the property sheet: the model data a subclass wraps,
 * its location and size, and its icon.
 */
public abstract class ArchElement implements IPropertySource, Serializable {

	private static final long serialVersionUID = 1L;

	/** The model object a subclass wraps; set by the subclass. */
	protected Object data;

	private Point location = new Point(0, 0);
	private Dimension size = new Dimension(0, 0);

	public ArchElement() {
	}

	/**
	 * Loads an image such as "icons/ellipse16.gif" from the classpath (the bundle's icons folder).
	 */
	protected static Image createImage(String name) {
		InputStream stream = ArchElement.class.getClassLoader().getResourceAsStream(name);
		return new Image(Display.getDefault(), stream);
	}

	public Point getLocation() {
		return location.getCopy();
	}

	public void setLocation(Point newLocation) {
		location.setLocation(newLocation);
	}

	public Dimension getSize() {
		return size.getCopy();
	}

	public void setSize(Dimension newSize) {
		size.setSize(newSize);
	}

	public abstract Image getIcon();

	public Object getEditableValue() {
		return this;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}
}
