/*
 * Gathers the character data of each element into one buffer and, when the element closes, copies
 * the trimmed text into the JDBCConfig setter whose name matches the tag.
 */
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// The PropertyLoader class is a SAX event handler that fills JDBCConfig from properties.xml

public class PropertyLoader extends DefaultHandler {
    private JDBCConfig config = null;
    private StringBuffer text = new StringBuffer();

    public PropertyLoader(JDBCConfig config) {
		this.config = config;
    }

    public void startElement(String uri, String localName, String qName,
							 Attributes attribs) {
		// The buffer is cleared here so only text inside the innermost open element reaches
		// endElement.
		text.setLength(0);
    }

    public void characters(char ch[], int start, int length) {
		text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		// Tags are matched case-sensitively on qName, and any other tag changes nothing in config.
		if (qName.equals("SQL_URL")) {
			config.setSQL_URL(value);
		} else if (qName.equals("SQL_User")) {
			config.setSQL_User(value);
		} else if (qName.equals("SQL_Pwd")) {
			config.setSQL_Pwd(value);
		} else if (qName.equals("SQL_Driver")) {
			config.setSQL_Driver(value);
		}
		// Clearing after each close keeps whitespace between sibling tags out of the next value.
		text.setLength(0);
    }
}
