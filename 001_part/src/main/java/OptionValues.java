import java.util.Hashtable;
import java.util.Vector;

import jess.Rete;

// The OptionValues class stores the option names and their code strings read from the configuration

public class OptionValues {
    public void setLast() {
	  if(this.curOptionName != null)
        this.options.put(this.curOptionName, this.curOptionCode);
    }

    /**
     * Each OptionCode element becomes one list entry. Clearing the buffer keeps the next element
     * from inheriting its text.
     */
    public void setOptionCode() {
        if (curOptionCode == null) 
		    curOptionCode = new java.util.Vector<String>();
        curOptionCode.add(curCodeString);
        curCodeString = "";
    }

    public void addCodeString(String code) {
	  curCodeString = curCodeString + code;
    }

    /**
     * An option is stored only when the next name arrives, so the last option depends on setLast
     * at its closing tag.
     */
    public void setOptionName(String name) {
        if(curOptionName != null) {
            options.put(curOptionName, curOptionCode);
            curOptionCode = null;
        }
        curOptionName = name;
    }

    public void setEngine(Rete engine) {
        curEngine = engine;
    }
    
    private Hashtable options = new Hashtable(); // The hashtable that stores all options and code strings
    private String curOptionName = null; // The current option name being read in
    private java.util.Vector curOptionCode = null; // The code strings of the current option being read in
    private String curCodeString = ""; // The current code string
    private Rete curEngine = null; // Environment in which some options are running in

    /**
     * Returns null for a name that was never read.
     */
    public java.util.Vector getOption(String optName) { 
	  return (java.util.Vector) this.options.get(optName); 
    }

    public String substituteVariables(String val) {
        return val.replace("%M", this.curEngine.getCurrentModule());
    }

    /**
     * setEngine must run first. firstValue is copied literally, "$" and "\" included.
     */
    public String substituteVariables(String val, String firstValue) {
        return val.replace("%M", this.curEngine.getCurrentModule()).replace("%1", firstValue);
    }

    /**
     * Substitution runs in order, so a "%2" inside firstValue is also replaced by secondValue.
     */
    public String substituteVariables(String val, String firstValue, String secondValue) {
        return val.replace("%M", this.curEngine.getCurrentModule()).replace("%1", firstValue).replace("%2", secondValue);
    }
}
