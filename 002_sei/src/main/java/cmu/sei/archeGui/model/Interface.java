/*
 * Models an interface box in a graphical editor and exposes its fact ID, name, position and size
 * to the Eclipse property sheet. All instances share one static descriptor array, and a static
 * block gives it validators and categories. getPropertyValue turns location and size into strings
 * for text cell editors. setPropertyValue parses those strings back and stores them through the
 * inherited setLocation and setSize.
 */
package cmu.sei.archeGui.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class Interface extends ArchElement {
	private static final String HEIGHT_PROP = "ArchElement.Size.Height";
	private static final String WIDTH_PROP = "ArchElement.Size.Width";
	private static final String XPOS_PROP = "ArchElement.Location.X";
	private static final String YPOS_PROP = "ArchElement.Location.Y";
	private static final String FACTID_PROP = "ArchElement.FactID";
    private static final String NAME_PROP = "ArchElement.Name";

	/**
	 * The two plain PropertyDescriptor entries have no cell editor, so the sheet shows fact ID and
	 * name read-only; the four text descriptors are editable.
	 */
	private static IPropertyDescriptor[] descriptors = {
		new PropertyDescriptor(FACTID_PROP,"FactID"),
		new PropertyDescriptor(NAME_PROP,"Name"),
		new TextPropertyDescriptor(XPOS_PROP,"X"),
		new TextPropertyDescriptor(YPOS_PROP,"Y"),
		new TextPropertyDescriptor(WIDTH_PROP,"Width"),
		new TextPropertyDescriptor(HEIGHT_PROP,"Height"),	
		};
	
	
	private String factid;
	private String name;
	/**
	 * Origin is not among the descriptors, so it is reachable only through its accessors.
	 */
	private String origin;

	
	
	static {
		//add TextProperties validation checking
		for(int i=0;i<descriptors.length;i++) {
			// The cast cannot fail because every array entry is a PropertyDescriptor or a subclass
			// of it.
			PropertyDescriptor propertyDescriptor = (PropertyDescriptor)descriptors[i];
			if (propertyDescriptor instanceof TextPropertyDescriptor) {
				// Integer check for the editable fields: "12" gives null (accepted), "-3" gives
				// "Value must be >= 0", and "abc" gives "Not a number".
				propertyDescriptor.setValidator(new ICellEditorValidator() {
					public String isValid(Object value) {
						int intValue = -1;
						try {
							intValue = Integer.parseInt((String) value);
							if ( intValue >= 0 )
								return null;
							return "Value must be >=  0";
						} catch (NumberFormatException exc) {
							return "Not a number";
						}
					}
				});
				// Categories come from the id prefix: X and Y go under Location, and Width and
				// Height go under Size.
				if ( ((String)propertyDescriptor.getId()).startsWith("ArchElement.Location.") )
					propertyDescriptor.setCategory("Location");
				else if ( ((String)propertyDescriptor.getId()).startsWith("ArchElement.Size.") )
					propertyDescriptor.setCategory("Size");
			}
			else
				propertyDescriptor.setCategory("Interface");
		}
	}

	/**
	 * The cached image for icons
	 */
	private static final Image INTERFACE_ICON = ArchElement.createImage("icons/ellipse16.gif");

	private static final long serialVersionUID = 1L;

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return descriptors;
	}

	/**
	 * Returns the value for the given property id, which must be one of the 
	 * ids in the property descriptors, which gives the keys for all the properties  
	 * of this entity. Needed for GEF.
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
	 * @param propertyId
	 * @return the property value for the given property 
	 */
	public Object getPropertyValue(Object propertyId){
		if(FACTID_PROP.equals(propertyId)) {
			return factid;
		} else if(NAME_PROP.equals(propertyId)) {
			return name;
		} else if (XPOS_PROP.equals(propertyId)) {
			// Coordinates are returned as strings because the text cell editors edit strings.
			return Integer.toString(getLocation().x);
		} else if (YPOS_PROP.equals(propertyId)) {
			return Integer.toString(getLocation().y);
		} else if (HEIGHT_PROP.equals(propertyId)) {
			return Integer.toString(getSize().height);
		} else if (WIDTH_PROP.equals(propertyId)) {
			return Integer.toString(getSize().width);
		} else {
			// Any id not listed in descriptors is rejected.
			throw new IllegalArgumentException("unexpected property");
		}
	}
	
	/**
	 * This method stores the value to be associated with the given property id. 
	 * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(java.lang.Object, java.lang.Object)
	 * @param propertyId name of property
	 * @param value new value of property
	 */
	public void setPropertyValue(Object propertyId, Object value){
		// Each branch builds a new Point or Dimension and keeps the other component. For example,
		// setting X to "40" at location (10,20) gives (40,20). parseInt throws on non-numeric
		// text.
		if (XPOS_PROP.equals(propertyId)) {
			int xpos = Integer.parseInt((String) value);
			setLocation(new Point(xpos,getLocation().y));
		} else if (YPOS_PROP.equals(propertyId)) {
			int ypos = Integer.parseInt((String) value);
			setLocation(new Point(getLocation().x, ypos));
		} else if (HEIGHT_PROP.equals(propertyId)) {
			int height = Integer.parseInt((String) value);
			setSize(new Dimension(getSize().width, height));
		} else if (WIDTH_PROP.equals(propertyId)) {
			int width = Integer.parseInt((String) value);
			setSize(new Dimension(width, getSize().height));
		} else {
			// Fact ID and name also land here, so they can be changed only through setFactid and
			// setName.
			throw new IllegalArgumentException("unexpected property");
		}
	}
	
	
	public void setFactid(String factid) {
		this.factid = factid;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getFactid() {
		return factid;
	}
	
	public String getName() {
		return name;
	}
	
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public String getOrigin() {
		return origin;
	}

	/**
	 * Only the inherited data field is set; factid, name and origin start null.
	 */
	public Interface(Object data){
		this.data = data;
	}
	
	public Image getIcon() {
		return INTERFACE_ICON;
	}
	
	/**
	 * Returns null until setName has been called.
	 */
	public String toString() {
		return getName();
	}
}
