/*
 * Holds one responsibility's ID, name, cost of change, linked Jess fact and a probability stored
 * from outside, all read and written through plain getters and setters, with a text summary of
 * name, ID and cost.
 */
import jess.Fact;

public class MOD_ResponsibilityObj {

	int respID;
	double changeCostVal;   	// Cost for changing the responsibility  
	String respName = new String("Unnamed");    // Name of top lvl responsibility
	Fact respFact;
	/**
	 * Never computed here; it stays 0.0 until setCalculatedProbability is called.
	 */
	double cumulativeProb;
	
	public double getCostofChange()           { return changeCostVal;   }
	public int    getRespID()                 { return respID;          }
	public String getRespName()               { return respName;        }
	public Fact   getJessFact()               { return respFact;        }
	public double getCalculatedProbability()  { return cumulativeProb;  }
	
	
	
	public void setCostofChange(double value)       {        changeCostVal = value;      }
    public void setRespID(int IDnum)                {   respID = IDnum;                  }
    /**
     * Stores a new String copy of the argument, so passing null throws a NullPointerException
     * instead of clearing the name.
     */
    public void setRespName(String eName)           {   respName = new String(eName);    }
    public void setJessFact(Fact jessFact)          {   respFact = jessFact;             }
    public void setCalculatedProbability(double probValue) { cumulativeProb = probValue; }
    
    
    /**
     * Leaves out the Jess fact and the probability; for example: "Responsibility: Unnamed ID: 0"
     * then "Cost of Change = 0.0".
     */
    public String toString() {
		StringBuffer strOutput = new StringBuffer();
		strOutput.append("Responsibility: " + respName + " ID: " + respID + "\n");
		strOutput.append("Cost of Change = " + changeCostVal + "\n");
		return strOutput.toString();
	}	

	
}
