/*
 * Holds one task's scheduling parameters (priority, execution time, period, deadline, blocking
 * time) together with per-resource data kept in parallel Vectors. updateSharedResourceInfo keeps
 * sharedResourceID, criticalSectionTime and mutualExclusion aligned index by index. When a
 * resource repeats, it sums the critical section times and OR-s the exclusion flags. The two
 * blocking Vectors are filled by callers through the public setters and are read by a shared
 * index, so they must grow together. setBlockingTime should run after the blocking times are
 * recorded, since it adds their sum onto the current blockingTime.
 */
import java.util.Vector;

public class PER_TaskObj   {

/**
 * -1 marks a value not yet set; the id-only constructor leaves priority, period and deadline at
 * these values.
 */
private int taskID = -1;
private int taskPriority = -1;
private double executionTime = -1.0; 
private double taskPeriod=-1.0;
private double taskDeadline=-1.0;
private double blockingTime=-1.0;


/**
 * Each Vector holds boxed values (Integer ids, Double times, Boolean flags) that the getters cast
 * back to primitives.
 */
private Vector sharedResourceID;
private Vector sharedResourceContributesBlockingID;
private Vector timeSharedResourceContributesBlockingID;
private Vector criticalSectionTime;
private Vector mutualExclusion;


/**
 * Starts execution and blocking time at 0.0 so setBlockingTime can sum onto them, while priority,
 * period and deadline keep their -1 defaults.
 */
public PER_TaskObj(int id) {
		taskID= id;
		executionTime=0.0;
		blockingTime =0.0;
		sharedResourceID=new Vector(5);
		criticalSectionTime=new Vector(5);
		mutualExclusion = new Vector(5);
		sharedResourceContributesBlockingID=new Vector(5);
		timeSharedResourceContributesBlockingID = new Vector(5);
	}

	/**
	 * blocking_time becomes the starting value that setBlockingTime later adds the recorded
	 * blocking times onto.
	 */
	public PER_TaskObj(int id, int priority, double exec_time, double period, double deadline, double blocking_time) {
		taskID = id;
		taskPriority = priority;
		executionTime = exec_time;
		taskPeriod = period;
		taskDeadline = deadline;
		blockingTime = blocking_time;
		sharedResourceID=new Vector(5);
		criticalSectionTime=new Vector(5);
		mutualExclusion = new Vector(5);
		sharedResourceContributesBlockingID=new Vector(5);
		timeSharedResourceContributesBlockingID = new Vector(5);
	}
	/**
	 * Getter methods
	 */
	public int getID() {
		return taskID;
	}

	public int getPriority() {
		return taskPriority;
	}

	public double getExecutionTime() {
		return executionTime;
	}
	
	public double getPeriod() {
		
		return taskPeriod;
	}


	public double getDeadline() {
		
		return taskDeadline;
	}
	
	public double getBlockingTime() {
		
		return blockingTime;
	}
	/**
	 * Setter methods
	 */
	public void setPriority(int priorityValue) {
		taskPriority = priorityValue;
	}
	
	public void setExecutionTime(double execTimeValue) {
		executionTime=execTimeValue;
	}	
	
	public void setPeriod(double periodValue) {
		taskPeriod = periodValue;
	}

	public void setDeadline(double deadlineValue) {
		taskDeadline = deadlineValue;
	}
	
	/**
	 * Adds every recorded blocking time to the current blockingTime without resetting it first, so
	 * each call adds the whole sum again; e.g. starting at 0.0 with times 2.0 and 1.5 gives 3.5,
	 * and a second call gives 7.0.
	 */
	public void setBlockingTime() {
		for(int i=0; i< timeSharedResourceContributesBlockingID.size(); i++) {
			Double db=(Double) timeSharedResourceContributesBlockingID.elementAt(i);
			blockingTime=blockingTime+db.doubleValue();
		}

	}
	
	/**
	 * shared resource info 
	 * @param id
	 * @return index of the resource, or -1 if not used yet
	 */
	public int getIndexResourceAlreadyUsed(int id) {
		// Linear search over the ids; the returned index also addresses criticalSectionTime and
		// mutualExclusion, which updateSharedResourceInfo keeps aligned with this Vector.
		for (int index = 0; index < sharedResourceID.size(); index++) {
			Integer tempInteger = (Integer) sharedResourceID.elementAt(index);
			int tempInt = tempInteger.intValue();
			if ( tempInt == id) {
				return index;
			}
		}
		return -1;
	}
	
	public int getSharedResourceIDSize() {
		return sharedResourceID.size();
	}
	
	/**
	 * Private so new ids enter only through updateSharedResourceInfo, which appends the matching
	 * time and flag at the same index.
	 */
	private void setSharedResourceID(int id) {
		Integer newInt = new Integer(id);
		sharedResourceID.addElement(newInt);
	}
	
	public int getSharedResourceID(int index) {
		Integer newInt = (Integer)sharedResourceID.elementAt(index);
		return newInt.intValue();
	}
	
	
	/**
	 * resources shared, and causing blocking
	 * @param id
	 * @return index of the resource, or -1 if not used yet
	 */
	public int getIndexContributesBlockingIDAlreadyUsed(int id) {
		// Linear search that returns -1 when the id is absent; duplicates can still occur, because
		// setSharedResourceContributesBlockingID appends without checking.
		for (int index = 0; index < sharedResourceContributesBlockingID.size(); index++) {
			Integer tempInteger = (Integer) sharedResourceContributesBlockingID.elementAt(index);
			int tempInt = tempInteger.intValue();
			if ( tempInt == id) {
				return index;
			}
		}
		return -1;
	}
	
	public void setSharedResourceContributesBlockingID(int id) {
		Integer newInt = new Integer(id);
		sharedResourceContributesBlockingID.addElement(newInt);
	}
	
	public int getSharedResourceContributesBlockingID(int index) {
		Integer newInt = (Integer)sharedResourceContributesBlockingID.elementAt(index);
		return newInt.intValue();
	}
	
	/***
	 * critical section time
	 * @param time
	 */
	private void setCriticalSectionTime(double time) {
		Double newDouble =new Double(time);
		criticalSectionTime.addElement(newDouble);
	}

	private void setCriticalSectionTimeAt(double time, int index) {
		Double newDouble = new Double(time);
		criticalSectionTime.setElementAt(newDouble, index);
	}

	public double getCriticalSectionTime(int index) {
		Double newDouble =(Double)criticalSectionTime.elementAt(index);
		return newDouble.doubleValue();
	}
	
	/**
	 * Appends without checking; the caller must pair it with
	 * setSharedResourceContributesBlockingID so that index i of both Vectors refers to the same
	 * resource.
	 */
	public void setTimeSharedResourceContributesBlockingID(double time) {
		Double newDouble =new Double(time);
		timeSharedResourceContributesBlockingID.addElement(newDouble);
	}
	
	/**
	 * Keeps the larger of the stored and new time; e.g. stored 2.0 with new 1.5 leaves 2.0, while
	 * new 3.0 replaces it. The index must already exist or elementAt throws.
	 */
	public void setTimeSharedResourceContributesBlockingIDAt(double time, int index) {
		Double newDouble=new Double(time);
		double oldDouble = getTimeSharedResourceContributesBlockingID(index);
		if (newDouble.doubleValue() > oldDouble){
			timeSharedResourceContributesBlockingID.setElementAt(newDouble, index);
		}
	}
	

	public double getTimeSharedResourceContributesBlockingID(int index) {
		Double newDouble =(Double)timeSharedResourceContributesBlockingID.elementAt(index);
		return newDouble.doubleValue();
	}
	
	/**
	 * mutual exclusion
	 * @param isTrue
	 */
	private void setMutualExclusion(boolean isTrue) {
		Boolean newBoolean =new Boolean(isTrue);
		mutualExclusion.addElement(newBoolean);
	}

	/**
	 * Only a true value is written, so once a resource is marked exclusive it stays so; passing
	 * false never clears it.
	 */
	private void setMutualExclusionAt(boolean isTrue, int index) {
		if (isTrue) {
		Boolean newBoolean =new Boolean(isTrue);
		mutualExclusion.setElementAt(newBoolean, index);
		}
	}

	public boolean getMutualExclusion(int index) {
		Boolean newBoolean =(Boolean)mutualExclusion.elementAt(index);
		return newBoolean.booleanValue();
	}
	
	/**
	 * remember that a shared resource found its way into the current task
	 * @param sharedResourceID
	 * @param mutualEx
	 * @param csTime
	 */
	public void updateSharedResourceInfo(int sharedResourceID, boolean mutualEx, double csTime) {
		// First use appends id, time and flag together; a repeat adds csTime to the stored total
		// and can only turn the flag on. Example: (3, false, 2.0) then (3, true, 1.5) leaves time
		// 3.5 and flag true.
		int index = getIndexResourceAlreadyUsed(sharedResourceID );
		if ( index == -1 ) {
			setSharedResourceID(sharedResourceID );
			setCriticalSectionTime (csTime);
			setMutualExclusion(mutualEx);
		}
		else {
			setCriticalSectionTimeAt(csTime + getCriticalSectionTime(index), index);
			setMutualExclusionAt(mutualEx, index);
		}
	}
	
	/*
	 * Returns a string representation of this task 
	 * including its shared resources
	 */
    public String SharedResourceToString() {
    	
    	String printMe=new StringBuffer().append("Task: ID = ").append(taskID).append(" Priority = ").append(taskPriority).append(" Execution Time = ").append(executionTime).append(" Period = ").append(taskPeriod).append(" Deadline = ").append(taskDeadline).toString();
    	// Each resource appends its id, summed critical section time and exclusion flag, ending
    	// with a newline.
    	for(int i=0; i<sharedResourceID.size(); i++) {
    		printMe=new StringBuffer().append(printMe).append(" SharedResource:  ").append(sharedResourceID.elementAt(i).toString()).append("  Critical section time:").append(criticalSectionTime.elementAt(i).toString()).append(" mutual exclusion:").append( mutualExclusion.elementAt(i).toString()).append("\n").toString();
    	}
            
		return printMe;
    }
    
	/*
	 * Returns a string representation of this task 
	 * including the shared resources that contribute blocking
	 */
    public String SharedResourceBlockingToString() {
    	String printMe=new StringBuffer().append("Task involved with blocking: ID = ").append(taskID).append(" Priority = ").append(taskPriority).append(" Execution Time = ").append(executionTime).append(" Period = ").append(taskPeriod).append(" Deadline = ").append(taskDeadline).toString();
    	// Reads the time Vector at the same index as the id Vector, so a time Vector shorter than
    	// the id Vector makes elementAt throw.
    	for(int i=0; i<sharedResourceContributesBlockingID.size(); i++) {
    		printMe=new StringBuffer().append(printMe).append(" SharedResource:  ").append(sharedResourceContributesBlockingID.elementAt(i).toString()).append("  Critical section time:").append(timeSharedResourceContributesBlockingID.elementAt(i).toString()).append("\n").toString();
    	}
            
		return printMe;
    }
	/**
	 * Overwrite the toString() method inherited from class Object
	 */
	public String toString() {
		// Header fields only; per-resource data is printed by the two methods above.
		return new String(new StringBuffer().append("Task: ID = ").append(taskID).append(" Priority = ").append(taskPriority).append(" Execution Time = ").append(executionTime).append(" Period = ").append(taskPeriod).append(" Deadline = ").append(taskDeadline).toString());
	}
}
