/*
 * SAX callbacks that fill an OptionValues store from option XML. A start tag picks which text is
 * wanted, and characters() passes that text on. A closing OptionCode or Option tag tells the store
 * to commit the gathered code or the finished option.
 */
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// The OptionLoader class is a SAX event handler that loads the XML configuration file

public class OptionLoader extends DefaultHandler {
    private OptionValues config = null;
    /**
     * -1 means no text is wanted, so whitespace between tags is ignored.
     */
    private int curElementType = -1;
    private static final int ELEMENT_OPTION = 1;
    private static final int ELEMENT_OPTION_NAME = 2;
    private static final int ELEMENT_OPTION_CODE = 3;
    public OptionLoader(OptionValues config) { 
		this.config = config;
    }

    public void startElement(String uri, String localName, String qName,
							 Attributes attribs) {
		if (qName.equals("OptionName")) {
			curElementType = ELEMENT_OPTION_NAME;
		} else if (qName.equals("OptionCode")) {
			curElementType = ELEMENT_OPTION_CODE;
		} else if (qName.equals("Option")) {
			curElementType = ELEMENT_OPTION;
		} 
    }

    public void characters(char ch[], int start, int length) {
		switch (curElementType) {
		case ELEMENT_OPTION_NAME:
			config.setOptionName(new String(ch, start, length));
			// Resetting after the first chunk means a name split across several characters() calls
			// keeps only its first piece.
			curElementType = -1;
			break;
		case ELEMENT_OPTION_CODE:
			// Code text is appended across chunks and committed only at the OptionCode end tag.
			config.addCodeString(new String(ch, start, length));
			break;
		}
    }
    
    public void endElement(String uri, String localName, String qName) {
		if (qName.equals("OptionCode")) {
			config.setOptionCode();
		} else if (qName.equals("Option")) {
			config.setLast();
		}
	 curElementType = -1;
    }
}
