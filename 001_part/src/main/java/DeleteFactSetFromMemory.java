/*
 * Jess user function that retracts from working memory each fact whose name belongs to a named
 * fact set. Each call loads JDBC settings from properties.xml, opens a connection and a statement
 * through RestoreOperation, and obtains a FactSet for the name, reusing one cached in openFactSet
 * by an earlier call on this same object. After createSet loads the set's fact types, every fact
 * in the engine whose name is in the set is retracted. Success returns the elapsed milliseconds as
 * a float; each failure returns a Jess string message.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jess.Context;
import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DeleteFactSetFromMemory implements Userfunction {

	private JDBCConfig dbconfig ;
	
	private FactSet setFactSet;
	/**
	 * FactSet objects by set name, kept for the life of this function object so later calls reuse
	 * fact types already loaded.
	 */
	private Hashtable openFactSet ;	
	private static final String PROPERTYFILE_NAME="properties.xml";
	
	private RestoreOperation restoreop ; 
	
	public DeleteFactSetFromMemory() {
		dbconfig = null;
		setFactSet = null;
		openFactSet = new Hashtable();	
	 
		restoreop = null; 
		
	}
	public String getName() {
	    return "DeleteFactSetFromMemory";
	}

	public jess.Value call(jess.ValueVector vv, Context context)
			throws JessException {

		long nStartTime = System.currentTimeMillis();
		Fact fact;
		String fName;
		Rete jesscore = context.getEngine();

		this.dbconfig = new JDBCConfig();

		// Index 0 of vv holds the function name; index 1 is the fact set name.
		if (vv.size() < 2)
			return new Value("Usage: DeleteFactSetFromMemory <FactSetName>",
					RU.STRING);
		String factSetName = vv.get(1).stringValue(context);
		
		// Load properties file
		if (!loadProperties()) {
			return new Value("Failed to load properties.",
					RU.STRING);
		}


		restoreop = RestoreOperation.getInstance(); 
		if (!restoreop.createConnection(dbconfig)) {
			return new Value("Failed to create JDBC connection.",
					RU.STRING);
						
		}
		
		if (!restoreop.createStatement()) {
			return new Value("Failed to create JDBC statement.",
					RU.STRING);
		}

		// A cached FactSet keeps the connection it was built with, and once its types are loaded
		// createSet does not read the database again.
		if (openFactSet.containsKey(factSetName)) 
			setFactSet = (FactSet) openFactSet.get(factSetName);
		else {
			setFactSet = new FactSet(restoreop.getConnection(), factSetName);
			openFactSet.put(factSetName, setFactSet);
		}	

		// createSet is false both when the set query failed and when it returned no rows.
		if (!setFactSet.createSet()) 
			return new Value("There does not seem to be a fact set with the name "+factSetName,RU.STRING);
		
		Iterator iFacts = jesscore.listFacts();
		fact = null;
		fName = "";
		while (iFacts.hasNext()) {
			fact = (Fact) iFacts.next();
			fName = fact.getName();
			// The full name Jess gives the fact is compared as is with the stored factType
			// strings.
			if (setFactSet.isPersistent(fName)) { 
				jesscore.retract(fact);
			}
		}
		// Elapsed time in milliseconds, returned as a Jess FLOAT value.
		long nEndTime = System.currentTimeMillis();
		nEndTime = nEndTime - nStartTime;
		return new Value(nEndTime,RU.FLOAT);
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
