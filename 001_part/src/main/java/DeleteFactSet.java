/*
 * Jess user function DeleteFactSet that passes a version argument to DeleteOperation.CleanFact.
 * Each call reads the JDBC settings from properties.xml into a fresh JDBCConfig through a SAX
 * PropertyLoader, opens a connection with the instance from DeleteOperation.getInstance, runs the
 * clean and closes the connection. Every failure comes back as a Jess string message; success
 * returns the elapsed milliseconds as a float.
 */
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jess.Context;
import jess.JessException;
import jess.RU;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DeleteFactSet implements Userfunction {

	private JDBCConfig dbconfig;
	
	private DeleteOperation cleanop;

	private static final String PROPERTYFILE_NAME="properties.xml";
	
	public DeleteFactSet() {
		dbconfig = null;
		cleanop = null;
	}
	public String getName() {
	    return "DeleteFactSet";
	}

	public jess.Value call(jess.ValueVector vv, Context context)
			throws JessException {

		long nStartTime = System.currentTimeMillis();

		this.dbconfig = new JDBCConfig();

		// Load properties file
		if (!loadProperties()) {
			return new Value("Failed to load properties.",
					RU.STRING);
		}

		// Index 0 of vv holds the function name, so the single version argument needs a size of 2;
		// properties are already loaded by this point.
		if (vv.size() < 2)
			return new Value("Usage: DeleteFactSet <Version>",
					RU.STRING);

		Value result = null;
		cleanop = DeleteOperation.getInstance();
		if (!cleanop.createConnection(dbconfig)) {
			return new Value("Failed to create JDBC connection.",
					RU.STRING);
						
		}		

		// A failed clean is only recorded here, so the connection below is still closed before the
		// error is returned.
		if (!cleanop.CleanFact(vv.get(1).stringValue(context))) {
			result = new Value("Failed to clean up the facts records in the DBMS.", 
						RU.STRING);
		}

		// Close the connection with the database			
		cleanop.closeConnnection();
		if (result != null)
			return result;

		long nEndTime = System.currentTimeMillis() - nStartTime;

		// Elapsed time in milliseconds, returned as a Jess FLOAT value.
		return new Value(nEndTime, RU.FLOAT);
	}
	
	private boolean loadProperties() {
		XMLReader xmlReader;
		try {
			xmlReader = null;
			SAXParserFactory spfactory = SAXParserFactory.newInstance();
			spfactory.setValidating(false);
			
			SAXParser saxParser = spfactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new PropertyLoader(dbconfig));
			// The file is looked up next to this class on the classpath; getResource gives null
			// when it is absent, which String.valueOf turns into the text null.
			String  path = String.valueOf(this.getClass().getResource(PROPERTYFILE_NAME));
			
			InputSource source = new InputSource(path);
			xmlReader.parse(source);
			return true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}
}
