import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jess.Context;
import jess.Deftemplate;
import jess.Fact;
import jess.FactIDValue;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Restores the entire working memory or a subset of it. All facts that are not
 * in the working memory are added, and all matching facts that already exist
 * are kept. Working memory facts that are not in the restore and belong to
 * the restored fact set are retracted to ensure that the working memory
 * won't contain redundant information.
 * 
 *  Function: RestoreFactSet <FactSetName> <Version>
 */
public class RestoreFactSet implements Userfunction {

    /** The configuration to JDBC */
    private JDBCConfig dbconfig = null;
    
    /** The fact set object handling DB logic */
    private FactSet setFactSet = null;
    
    /** The map between database fact-id and re-instantiated facts (restored) */
    private HashMap mapFactIds = null;
    
    /** Hashtable of existing facts that should be removed if conditions are met */
    private Hashtable existingFacts = new Hashtable();
    
    /** All the fact tables already visited */
    private Hashtable loadedFactTables = new Hashtable();
   	   
    /** Property filename */
    private static final String PROPERTYFILE_NAME = "properties.xml";
    
    /** Fact operation that handle logic of restoring against the database */
    private RestoreOperation restoreop = null;
    
	/* (non-Javadoc)
	 * @see jess.Userfunction#getName()
	 */
	public String getName() {
		return "RestoreFactSet";
	}

	/* (non-Javadoc)
	 * @see jess.Userfunction#call(jess.ValueVector, jess.Context)
	 */
	public Value call(ValueVector vv, Context context) throws JessException {
		long nStartTime = System.currentTimeMillis();
        Rete jesscore = context.getEngine();
        // A new config is built on every call and filled by loadProperties.
        dbconfig = new JDBCConfig();
        
        //Extract parameters
		if(vv.size() < 3)
		   return new Value(
			     "Usage: RestoreFactSet <FactSetName> <Version>", RU.STRING);
		
		String factSetName = vv.get(1).stringValue(context);
		String verName = vv.get(2).stringValue(context);
        
		if(! loadProperties())
		   return new Value("Failed to load properties.", RU.STRING);
        
		/* open up a persistent database connection */
		restoreop = RestoreOperation.getInstance();
		if(!restoreop.createConnection(dbconfig))
		   return new Value("Failed to create JDBC connection.", RU.STRING);

		if(!restoreop.createStatement())
		   return new Value("Failed to create JDBC statement.", RU.STRING);

		/* create the main object reprsenting the fact set */
		setFactSet = new FactSet(restoreop.getConnection(), factSetName);
		if (! setFactSet.createSet())
		    return new Value("There does not seem to be a fact set with the " +
							 "name " + factSetName, RU.STRING);

        
        // Initialize reference resolution
        mapFactIds = new HashMap();
        String oldFactId = null;
        Fact assertedFact = null, cFact;
        Deftemplate def = null;
                    
		//Connection to database should be opened up here
		Connection con = restoreop.getConnection();
        Iterator iFacts = jesscore.listFacts();
        Fact fact = null;
        String fName = "";
        
        //Cache working memory facts
        existingFacts.clear();
        // Fact tables are kept for this call only, so each restore reads its version anew.
        loadedFactTables.clear();
        // Cached before anything is restored, so facts asserted below are never among the retract
        // candidates. Only facts whose name belongs to the fact set are cached.
        while(iFacts.hasNext()){
        	fact = (Fact)iFacts.next();
        	
        	fName = fact.getName();
        	
        	if(setFactSet.isPersistent(fName)) {

        		existingFacts.put(Integer.toString(fact.getFactId()),
                    new Fact(fact));   
            }
        }
		
		//Restore specified facts
		while(setFactSet.hasNext()) {
			String factType = setFactSet.getNextFactType();
			FactTable tbl = null;
			try {
				def = jesscore.findDeftemplate(factType);
			} catch(JessException e) {
			    //Not a registered fact type in the rete network
				//Cannot handle these
				def = null;
			}
			
			//If defianition is found load the fact table
			if(def != null) {
				
				//create, load fact table
				if(loadedFactTables.containsKey(def.getName())) {
					tbl = (FactTable)loadedFactTables.get(def.getName());
				} else {
					tbl =  new FactTable(def, con); 
					loadedFactTables.put(def.getName(), tbl);
				}
				
				if(tbl.readRecords(con, verName)) {
				    boolean insertFact = true;
					while(tbl.hasNext()) {
					    tbl.getRecord(def);
					    Fact newFact = new Fact(def);
					    oldFactId = tbl.getField("fact-id");
					    
					    //fill slots
					    insertFact = true;
					    for (int j = 0; j < def.getNSlots(); j++) {
					        
					        String slotName = def.getSlotName(j);
					        // A nil field leaves the slot at its template default.
					        if (!tbl.getField(slotName).equalsIgnoreCase("nil")){
					         
					          switch(def.getSlotDataType(j)) {
					            case RU.SYMBOL:
					                newFact.setSlotValue(slotName, new Value(
					                        tbl.getField(slotName), RU.SYMBOL));
					                break;
					            case RU.STRING:
					                newFact.setSlotValue(slotName, new Value(
					                        tbl.getField(slotName), RU.STRING));
					                break;
					            case RU.INTEGER:
					                newFact.setSlotValue(slotName, new Value(
					                        Integer.parseInt(tbl.getField(slotName)),
					                        RU.INTEGER));
					                break;
					            case RU.FLOAT:
					                 newFact.setSlotValue(slotName, new Value(
					                                    Double.parseDouble(
					                                            tbl.getField(slotName)),
					                                            RU.FLOAT));
					                break;
					            case RU.JAVA_OBJECT:
					                //reference to another fact
					                cFact = (Fact)mapFactIds.get(tbl.getField(slotName));
	                               
					                if(cFact != null) 
					                    newFact.setSlotValue(slotName, new FactIDValue(cFact));
					                else {
						                  String slot = tbl.getField(slotName);
						                  Fact externalFact = null;
						                  // Otherwise a text such as "<Fact-12>" names fact id 12
						                  // in the current working memory. If that fact is absent,
						                  // or the text has another form, the record is dropped.
						                  if (slot.startsWith("<Fact-")) {
						                      int fid = Integer.parseInt(slot.replaceFirst("<Fact-", "").replaceFirst(">", ""));
						                      externalFact = jesscore.findFactByID(fid);
						                      if (externalFact != null)
						                          newFact.setSlotValue(slotName,
						                                  new FactIDValue(jesscore.findFactByID(fid)));
						                      else
						                          insertFact = false;
						                  } else {
						                      insertFact = false;
						                      System.out.println("Found illegal Fact-id. Fact: " + 
						                              tbl.getTableName() + " slot: " + slotName);
						                  }
					                }
					              break;
					            default:
					            	//unknown datatype, add as string
					            	newFact.setSlotValue(slotName, new Value(
					            			tbl.getField(slotName), RU.STRING));
					          } //end switch
					        } //if not null
					        
					    } //fill slots
					    
	                    //assert new fact
					    if(insertFact) {
					       // An equal fact already in working memory is reused rather than
					       // asserted again. It is also removed from the retract candidates.
					       assertedFact = jesscore.findFactByFact(newFact);
	                       
	                       if(assertedFact == null) {
	                           // Add fact
	                           assertedFact = jesscore.assertFact(newFact);
	                       } else {
	                           existingFacts.remove(Integer.toString(assertedFact.getFactId()));
	                       }
	                          
	                       if(assertedFact != null) {
	                           // Maps the stored fact-id to the live fact so later records can
	                           // refer to it.
	                           mapFactIds.put(oldFactId, assertedFact);
	                       }
	                    } else
					      System.out.println("Dumped fact with illegal reference: "
					              + newFact.toString());
					    
					} //While records
				}
			}
		}
		
		//Diff obsolete facts
        Enumeration e = existingFacts.keys();
        // Every persistent fact that matched no restored record is retracted.
        while(e.hasMoreElements()) {
            Fact ref = null;
 
            fact = (Fact)existingFacts.get(e.nextElement());
            ref = jesscore.findFactByFact(fact);
            jesscore.retract(ref);
        }
		
		long nEndTime = System.currentTimeMillis();
		nEndTime -= nStartTime;
		// Returns the elapsed milliseconds.
		return new Value(nEndTime, RU.FLOAT);
	}
	
    /**
     * Reads properties.xml, located next to this class, into dbconfig. External entities are
     * turned off, so the parse reads only that file. Returns false on any parser, SAX or I/O
     * error.
     */
    private boolean loadProperties() {
        XMLReader xmlReader = null;
        try {
            SAXParserFactory spfactory = SAXParserFactory.newInstance();
            spfactory.setValidating(false);
            // do not resolve external entities
            spfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            SAXParser saxParser = spfactory.newSAXParser();
            xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(new PropertyLoader(dbconfig));
            
            String path = String.valueOf(this.getClass().getResource(PROPERTYFILE_NAME));
            InputSource source = new InputSource(path);
            xmlReader.parse(source);
            
            return true;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

	/**
	 * Runs the Jess script restore_Design.clp in a fresh engine.
	 */
	public static void main(String args[]) {
	    Rete rete = new Rete();
	    try {
            rete.batch("restore_Design.clp");
        } catch (JessException e) {
            e.printStackTrace();
        }
	}
}
