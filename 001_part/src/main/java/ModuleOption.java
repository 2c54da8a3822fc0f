import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jess.Context;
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
 * Jess user function "ModuleOption". It loads Options.xml and evaluates the rules stored for the
 * requested option.
 */
public class ModuleOption implements Userfunction 
{
	private OptionValues options = null;
	private static final String OPTIONFILE_NAME = "Options.xml";
	
	/**
	 * Returns the name by which this user function is invoked.
	 */
	public String getName() 
	{
		return "ModuleOption";
	}
	
	/**
	 * Evaluates the rules of the requested option.
	 * @param vals Vector of the arguments as described below:
	 * 		ARG1: The option requested.
	 * 		ARG2..n: The parameters of the option.
     * @param context A jess context.
     * @return The time spent in milliseconds.
	 */
	public Value call(ValueVector vals, Context context) throws JessException 
	{
        long nStartTime = System.currentTimeMillis();
        Rete jesscore = context.getEngine();
		// Rebuilt on every call, so the option file is parsed each time. It must be assigned
		// before loadOptions, which fills it.
		options = new OptionValues();
		
		if(vals.size() < 2)
			return new Value("Usage: ModuleOption <Option> <Parameters>*", RU.STRING);
		
		String optionsName = vals.get(1).stringValue(context);
		
		if(!loadOptions())
			return new Value("Failed to load properties.", RU.STRING);
		
		options.setEngine(jesscore);
		Vector rules = options.getOption(optionsName);
		String rule = "";
		
		// Option names other than Debug, Events and Sequence evaluate nothing but still return the
		// elapsed time.
		if(optionsName.equalsIgnoreCase("Debug"))
		{
			Enumeration e = rules.elements();
			while(e.hasMoreElements())
			{
				rule = options.substituteVariables((String)e.nextElement());
				jesscore.eval(rule);
			}
		}
		else if(optionsName.equalsIgnoreCase("Events"))
		{
			// From index 2, Enter evaluates rules 0 and 1 and Exit evaluates rules 2 and 3; other
			// words are ignored.
			for(int i = 2; i < vals.size(); i++)
			{
				if(vals.get(i).stringValue(context).equalsIgnoreCase("Enter"))
				{
					//enter event
					rule = options.substituteVariables((String)rules.get(0));
					jesscore.eval(rule);
					rule = options.substituteVariables((String)rules.get(1));
					jesscore.eval(rule);
					
				}
				else if(vals.get(i).stringValue(context).equalsIgnoreCase("Exit"))
				{
					//exit event
					rule = options.substituteVariables((String)rules.get(2));
					jesscore.eval(rule);
					rule = options.substituteVariables((String)rules.get(3));
					jesscore.eval(rule);					
				}
			}
		}
		else if(optionsName.equalsIgnoreCase("Sequence"))
		{
			//Create first rule to get the selected components to be informed
			//about informatio from the selected operator.
			rule = options.substituteVariables((String)rules.get(0), vals.get(2).resolveValue(context).toString());
			// Sequence needs at least one parameter after the option name, or reading index 2
			// fails.
			jesscore.eval(rule);
			
			//create rule set for all responsibilities communicating with
			//the selected ones
			for(int i = 2; i < (vals.size()-1); i++)
			{
				// Consecutive pairs: parameters A B C give (A,B) and (B,C). With one parameter no
				// pair is evaluated, and that same parameter is also used as the last one.
				rule = options.substituteVariables((String)rules.get(1), vals.get(i).resolveValue(context).toString(), vals.get(i+1).resolveValue(context).toString());
				jesscore.eval(rule);
			}
			
			//create rule set for selected responsibility to inform to selected
			//operator about changes.
			rule = options.substituteVariables((String)rules.get(2), vals.get(vals.size()-1).resolveValue(context).toString());
			jesscore.eval(rule);
		}
		long nEndTime = System.currentTimeMillis();
		nEndTime -= nStartTime;
		// Wall-clock milliseconds taken from currentTimeMillis.
		return new Value(nEndTime,RU.FLOAT);
	}
	
	private boolean loadOptions()
	{
		XMLReader xmlReader = null;
		
		try
		{		
			SAXParserFactory spfactory = SAXParserFactory.newInstance();
			spfactory.setValidating(false);
			// do not resolve external entities
			spfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spfactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new OptionLoader(options));
			
			// The file is looked up next to this class. A missing resource becomes the text
			// "null", so parsing fails and false is returned.
			String path = String.valueOf(this.getClass().getResource(OPTIONFILE_NAME));
			
			InputSource source = new InputSource(path);
			xmlReader.parse(source);
			return true;
		}
		catch (ParserConfigurationException e)
		{
			// Errors are only printed; false makes call return its failure message.
			e.printStackTrace();
			return false;
		}
		catch (SAXException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public static void main(String[] args)
	{
		Rete rete = new Rete();
		try {
			// Loads test_options.clp into a fresh engine; errors are only printed.
			rete.batch("test_options.clp");
		} catch (JessException e) {
			e.printStackTrace();
		}
	}

}
