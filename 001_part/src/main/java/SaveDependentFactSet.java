/*
 * Registers a Jess function that saves the engine's facts to a database as a new named version
 * linked to a parent version. call reads JDBC settings from properties.xml until one read succeeds
 * and opens a connection through the shared SaveOperation. Inside one transaction it rejects a
 * repeated version name, inserts the version row, buffers each fact whose template the named
 * FactSet marks persistent, and writes the buffered records per fact type before committing. It
 * returns the elapsed milliseconds or a message string.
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

public class SaveDependentFactSet implements Userfunction
{
	private JDBCConfig dbconfig = null;
	private FactSet setFactSet = null;
	private Hashtable openFactSet = new Hashtable();
	private SaveOperation saveop = null;
	private static final String PROPERTYFILE_NAME = "properties.xml";
	
	public String getName() {
		return "SaveDependentFactSet";
	}

	public Value call(ValueVector vv, Context context) throws JessException
	{
		long nStartTime = System.currentTimeMillis();
		long versionID = 0;
		Rete jesscore = context.getEngine();
		// Position 0 is the function name, so the four arguments need a size of at least 5.
		if (vv.size() < 5)
			return new Value("Usage: SaveFactSet <FactSetName> <Version> <StoreType> <ParentName>", RU.STRING);

		// Connection properties are read until one call loads them, then kept in this instance.
		if (dbconfig == null)
		{
			dbconfig = new JDBCConfig();
			if (!loadProperties())
			{
				// Setting the config back to null makes the next call read the properties again
				// rather than use a partly filled config.
				dbconfig = null;
				return new Value("Failed to load connection properties.", RU.STRING);
			}
		}
		
		String factSetName = vv.get(1).stringValue(context);
		String verName = vv.get(2).stringValue(context);
		String storageType = vv.get(3).stringValue(context);
		String parent = vv.get(4).stringValue(context);

		Iterator iter = jesscore.listFacts();
		Fact fact = null; 
		String fName = "";

		saveop = SaveOperation.getInstance();
		// The connection is opened before any transaction starts, so this failure needs no
		// rollback.
		if (!saveop.createConnection(dbconfig))
			return new Value("Failed to create JDBC connection.", RU.STRING);
		
		saveop.startTransaction();

		// check if another version with same name exists
		if (!saveop.checkVersion(verName))
		{
			saveop.rollbackTransaction();
			return new Value("Same version of architecture exists in the database.", RU.STRING);
		}

		// create new version in __versions__ table
		versionID = saveop.newDependentVersion(factSetName, verName, storageType, parent);
		// The parent row is looked up by version name; an unknown parent stores NULL as the
		// parent, and 0 comes back only when the lookup or the insert fails.
		if (versionID == 0)
		{
			saveop.rollbackTransaction();
			return new Value("Save operation failed.", RU.STRING);
		}

		// Close the RestoreOperation Connection
		RestoreOperation restoreop = RestoreOperation.getInstance();
		restoreop.closeConnnection();

		if (openFactSet.containsKey(factSetName))
			setFactSet = (FactSet)openFactSet.get(factSetName);
		else
		{
			setFactSet = new FactSet(saveop.getConnection(), factSetName);
			openFactSet.put(factSetName, setFactSet);				
		}
			
		// check if fact set name is valid
		if (!setFactSet.createSet())
		{
			saveop.rollbackTransaction();
			return new Value("There does not seem to be a fact set with the name " + factSetName, RU.STRING);
		}

		// Save every fact whose template is persistent in the fact set
		while (iter.hasNext())
		{
			fact = (Fact) iter.next();
			fName = fact.getName();
			// saveFact only fills and buffers the fields of a per-template FactTable; nothing is
			// inserted until writeRecords runs in the next loop.
			if (setFactSet.isPersistent(fName))
				saveop.saveFact(fact, versionID, context);
		}
		
		// Write the records of each fact type in the FactSet
		while (setFactSet.hasNext())
			saveop.writeRecords(setFactSet.getNextFactType());

		// commit the changes to the database
		if (!saveop.stopTransaction())
			return new Value("Save operation failed.", RU.STRING);
		long nEndTime = System.currentTimeMillis() - nStartTime;
		// On success the result is the elapsed time in milliseconds as a FLOAT, while every
		// failure path returns a STRING.
		return new Value(nEndTime, RU.FLOAT);
	}

	private boolean loadProperties() {
		XMLReader xmlReader = null;
		try {
			SAXParserFactory spfactory = SAXParserFactory.newInstance();
			spfactory.setValidating(false);
			// External entities are switched off so parsing the properties file does not pull in
			// other documents.
			spfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spfactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new PropertyLoader(dbconfig));
			
			// getResource looks the file up relative to this class; if it is missing, the URL is
			// null and String.valueOf hands the text "null" to the parser as the source.
			String path = String.valueOf(getClass().getResource(PROPERTYFILE_NAME));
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
