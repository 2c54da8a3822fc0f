import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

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

// The PER_CalculateModelJessFunction class is the class used to calculate the performance model characteristics

public class PER_CalculateModelJessFunction implements Userfunction
{
	Vector taskList = null; // A Vector containing all the task information
	Vector sortedTaskList = null; // A sorted Vector containing all the task information
	Vector subTaskList = null; // A Vector containing all the subTask information
	Hashtable taskFactList = null; // A Hashtable of upper level task facts
	Hashtable latencyList = null; // A Hashtable for storing the task ID and latencies
	Hashtable spareCapacityList = null; // A Hashtable for storing the task ID and spare capacity values
	double totalUtilization = 0.0; // Used to store the total utilization in order to assert with correct facts
	Deftemplate taskFactTemplate = null; // The task fact Deftemplate
	Deftemplate subTaskFactTemplate = null; // The subTask fact Deftemplate
	Deftemplate latencyFactTemplate = null; // The P_Latency fact Deftemplate

	@Override
    public String getName() 
    { 
    	return "CalculatePerformanceModel";
    }

	// Gets the task based information from the corresponding slots in subtask and task declarations
	// Determines the blocking times and asserts P_Latency facts with the values
	public Value call(ValueVector paramList, Context executionContext) throws JessException {
        // Element 0 of paramList is the function name in Jess, so the template prefix is argument
        // 1.
        Rete jessEngine = executionContext.getEngine();
        String prefix = paramList.get(1).stringValue(executionContext);

        // Find all the deftemplates used
        taskFactTemplate = jessEngine.findDeftemplate(prefix + "Task");
        // The templates must be found before getTaskModelData, which matches facts to them by
        // identity.
        subTaskFactTemplate = jessEngine.findDeftemplate(prefix + "SubTask");
        latencyFactTemplate = jessEngine.findDeftemplate(prefix + "P_Latency");
		
		// Get task model information
		getTaskModelData(executionContext, jessEngine);

		// Solve for the latency of the task using the RMA algorithm
		latencyList = RMASolver(taskList, .0000000000001);

		// Asserting P_Latency facts
		Integer tempID = null;
		Double tempLatency = null;
		double tempBlockingTime = 0.0; 
		Fact tempFact = null;
		Enumeration latencyEnum = latencyList.keys();
		while (latencyEnum.hasMoreElements())
		{
			tempID = (Integer) latencyEnum.nextElement();
			tempLatency = (Double) latencyList.get(tempID);
			tempBlockingTime = 0.0;
			// taskList is the priority-sorted list at this point. Blocking time is found by fact
			// ID, and a task with no match keeps 0.0.
			for (int i=0; i<taskList.size(); i++)
			{	
				PER_TaskObj taskObj = (PER_TaskObj) taskList.elementAt(i);
				if (taskObj.getID() == tempID.intValue())
				{
					tempBlockingTime = taskObj.getBlockingTime();
				}
			}
			tempFact = new Fact(latencyFactTemplate);
			try
			{
				tempFact.setSlotValue("owner", new FactIDValue((Fact) taskFactList.get(tempID)));
				tempFact.setSlotValue("value",new Value(tempLatency.doubleValue(), RU.FLOAT));
				tempFact.setSlotValue("time_blocked",new Value(tempBlockingTime, RU.FLOAT));
				// totalUtilization is the same system-wide sum on every fact.
				tempFact.setSlotValue("utilization",new Value(totalUtilization, RU.FLOAT));
				jessEngine.assertFact(tempFact);
			}
			catch (JessException exc)
			{
				// A failed assert is only logged, and the remaining tasks are still asserted.
				jessEngine.getErrStream().println("In CalculatePerformanceModel call() Jess Exception: " + exc);
			}
		}
		return new Value(true);
	}

	// Adds up the execution time found in subtasks and places the value in the corresponding task
	private void getTaskModelData(Context jessExecContext, Rete jessEngine)
	{
		Iterator factIter = jessEngine.listFacts();
		Fact tempFact = null;
		Fact subTaskFact = null;
		Fact taskFact = null;
		Fact sharedResourceFact1 = null;
		Fact sharedResourceFact = null;
		PER_TaskObj tempTask = null;
		boolean mutuallyExclusive = false;
		taskList = new Vector();
		taskFactList = new Hashtable();
		subTaskList = new Vector();

		// All Task facts are collected before any subtask is processed, so a subtask is summed
		// into its task regardless of fact order.
		while (factIter.hasNext())
		{
			tempFact = (Fact) factIter.next();
			if (tempFact.getDeftemplate() == taskFactTemplate)
			{
				taskFactList.put(new Integer(tempFact.getFactId()),tempFact);
				tempTask = getTaskFromFact(tempFact, jessExecContext);
				// A task whose period or deadline cannot be read comes back null and is left out.
				if (tempTask != null)
					taskList.addElement(tempTask);
			}
			if (tempFact.getDeftemplate() == subTaskFactTemplate)
			{
				subTaskList.addElement(tempFact);
			}
		}
		Iterator subTaskIter = subTaskList.listIterator();
		// A subtask whose slots cannot be read is reported and skipped; the others still count.
		while (subTaskIter.hasNext())
		{
			try
			{
				subTaskFact = (Fact) subTaskIter.next();
				sharedResourceFact = null;
				double subTaskExecTime = subTaskFact.getSlotValue("executionTime").floatValue(jessExecContext);
				String mExclusive = subTaskFact.getSlotValue("MutualExclusion").toString();

				// Only "true" and "TRUE" mark a subtask as mutually exclusive. Any other spelling,
				// such as "True", counts as false.
				if (mExclusive.equals("true") || mExclusive.equals("TRUE"))
				{
					mutuallyExclusive = true;
				}
				else
				{
					mutuallyExclusive = false;
				}

				int subTaskPriority = subTaskFact.getSlotValue("priority").intValue(jessExecContext);
				taskFact = subTaskFact.getSlotValue("task").factValue(jessExecContext);
				jessEngine.getErrStream().println("Before shared resource id ");
				try
				{
					// A fact ID of 0, or any failure reading this slot, means the subtask uses no
					// shared resource.
					sharedResourceFact = subTaskFact.getSlotValue("SharedResourceID").factValue(jessExecContext);
	
					if (sharedResourceFact.getFactId() == 0)
					{
						sharedResourceFact = null;
					}
				}
				catch (Exception e)
				{
					sharedResourceFact = null;
				}

				int tempTaskID = taskFact.getFactId();
				Iterator taskIter = taskList.listIterator();
				// A subtask whose task fact ID matches no Task fact adds nothing.
				while (taskIter.hasNext())
				{
					tempTask = (PER_TaskObj) taskIter.next();
					if (tempTask.getID() == tempTaskID)
					{
						double tempExecTime = tempTask.getExecutionTime() + subTaskExecTime;
						tempTask.setExecutionTime(tempExecTime);
						// A task takes the smallest priority value among its subtasks. A negative
						// value on the task is treated as not yet set.
						if ((tempTask.getPriority() < 0) || (subTaskPriority < tempTask.getPriority()))
						{
							tempTask.setPriority(subTaskPriority);
						}
			
						if(sharedResourceFact != null)
						{
							tempTask.updateSharedResourceInfo(sharedResourceFact.getFactId(), mutuallyExclusive, subTaskExecTime);
						}
						break;
					}
				}
			}
			catch (JessException exc)
			{
				jessExecContext.getEngine().getErrStream().println("In getTaskModelData() Jess Exception: " + exc);
			}
		}
		jessExecContext.getEngine().getErrStream().println("Begin calculate blocking time");
		// Blocking time is computed before sorting. sortTasks then replaces taskList with the
		// priority-ordered copy.
		calculateBlockingTime(jessExecContext, jessEngine);
		taskList = sortTasks(taskList, jessExecContext, jessEngine);
		for (int i=0; i<taskList.size(); i++)
		{
			jessExecContext.getEngine().getErrStream().println(taskList.toString());
		}
		jessExecContext.getEngine().getErrStream().println("End calculate blocking time");
	}

	// Place the information used for scheduling analysis about a task (period, deadline, etc.) into a PER_TaskObj class and return.
	public PER_TaskObj getTaskFromFact(Fact taskFact, Context jessExecContext)
	{
		PER_TaskObj tempTask = null;

		try
		{
			int tempID = taskFact.getFactId();
			double tempPeriod = taskFact.getSlotValue("stimulusValue").floatValue(jessExecContext);	
			double tempDeadline = taskFact.getSlotValue("taskValue").floatValue(jessExecContext);

			tempTask = new PER_TaskObj(tempID);
			tempTask.setPeriod(tempPeriod);
			tempTask.setDeadline(tempDeadline);
			tempTask.setBlockingTime();
		}
		catch (Exception exc)
		{
			jessExecContext.getEngine().getErrStream().println("In getTaskFromFact() Jess Exception: " + exc);
		}
		return tempTask;
	}
	
    // Check the schedulability of the system and calculate the latency of the tasks performing an algorithm solution
	private Hashtable RMASolver(Vector taskVector, double epsilon)
	{
		Hashtable outputTable = null;
		PER_TaskObj taskArray[] = new PER_TaskObj[taskVector.size()];
		double spareCapacityArray[] = new double[taskVector.size()];
		double taskUtilization = 0.0;

		// Convert task vector to array
		taskVector.toArray(taskArray);

		// Sort the tasks' information by priority
		Arrays.sort(taskArray, new PER_TaskComparatorByPriority());

		// Initialize spare capacity array
		for (int i=0; i<spareCapacityArray.length; i++)
		{
			spareCapacityArray[i] = -1.0;
		}

		// Compute the latency of every task
		outputTable = new Hashtable();

		for (int i=0; i<taskArray.length; i++)
		{
			//Checks if every thing would be schedulable.
			taskUtilization += (taskArray[i].getExecutionTime()/taskArray[i].getPeriod()); // check this out, does not use blocking time
			// totalUtilization is set only at the last task, so with no tasks it keeps its
			// previous value.
			if (i==taskArray.length-1) {
				totalUtilization= taskUtilization;
			}
			double tempLatency;	
			if (taskUtilization > 1.0)
			{
				// -100000.0 marks a task whose cumulative utilization exceeds 1.0, in place of
				// running the iteration.
				tempLatency = -100000.0;
			}
			else {
				tempLatency = calculateLatency(taskArray, i, epsilon, -1.0);
			}
			outputTable.put(new Integer(taskArray[i].getID()), new Double(tempLatency));
		
		}
		return outputTable;
	}


	// Iteratively calculate the latency of a single task (assuming a fixed priority preemptive scheduler)
	public double calculateLatency(PER_TaskObj taskArray[], int taskIndex, double epsilon, double initialApprox)
	{
		// Tasks before taskIndex must be the ones that preempt this task. Each k is the k-th
		// instance in a busy period, and the result is the largest response time found.
		double Lnext = 0.0;
		double Lcurrent = 0.0;
		double Ecurrent = 0.0;
		double Emax = 0.0;
		int k = 0;
		Vector responseTimes = new Vector();
		boolean pastDeadline = false;

		// Get the blocking time of the task since this will need to be added
		double taskBlockingTime = taskArray[taskIndex].getBlockingTime();	
		double taskExecTime = taskArray[taskIndex].getExecutionTime();
		double taskPeriod = taskArray[taskIndex].getPeriod();
		double startVal;

		if (initialApprox < 0.0)
		{
			// Compute the starting approximation
			startVal = taskBlockingTime;
			// The default start is the blocking time plus one execution of each higher-priority
			// task.
			for (int i=0; i<taskIndex; i++)
			{
				startVal = startVal + taskArray[i].getExecutionTime();
			}
		}
		else
		{	
			startVal = initialApprox;
		}
		
		// k == 0 forces one pass. Another instance is examined while the previous response exceeds
		// the period, because then the busy period reaches the next release.
		while((Ecurrent > taskPeriod) || (k ==0))
		{
			k++;
			Lnext = startVal + k*taskExecTime;
			Lcurrent = -1.0;
			// Lcurrent starts at -1.0 to force at least one step. For example, with B=0, C=2, T=6
			// and one higher task with C=1, T=4: the start is 1+2=3, then 0+2+ceil(3/4)*1=3, which
			// has converged, so the latency is 3.
			while (Math.abs(Lcurrent - Lnext) > epsilon)
			{
				Lcurrent = Lnext;
				Lnext = taskBlockingTime + k*taskExecTime;
				for (int i=0; i<taskIndex; i++)
				{
					double Ci = taskArray[i].getExecutionTime();
					double Ti = taskArray[i].getPeriod();
					Lnext = Lnext + (Math.ceil(Lcurrent/Ti)) * Ci;
				}
			}
			// Subtracting (k-1) periods measures the k-th instance from its own release rather
			// than from the start of the busy period.
			Ecurrent = Lnext - taskPeriod * (k-1);
			if (pastDeadline)
			{
				break;
			}
			responseTimes.add(new Double(Ecurrent));
		}
		if (pastDeadline)
		{
			Emax = Ecurrent;
		}
		else 
		{
			ListIterator responseIter = responseTimes.listIterator();
	
			while (responseIter.hasNext()) 
			{
				Ecurrent = ((Double) responseIter.next()).doubleValue();
				if (Ecurrent > Emax) 
				{
					Emax = Ecurrent;
				}
			}
		}
		return Emax;
	}
	
	// Sorts the tasks by priority.
	public Vector sortTasks(Vector taskVector, Context jessExecContext, Rete jessEngine)
	{
		// The result is also kept in sortedTaskList, while taskVector itself keeps its order.
		sortedTaskList = new Vector(10);
		PER_TaskObj taskArray[] = new PER_TaskObj[taskVector.size()];
		taskVector.toArray(taskArray);
		Arrays.sort(taskArray, new PER_TaskComparatorByPriority());
		for (int i=0; i<taskArray.length; i++)
		{
			sortedTaskList.addElement(taskArray[i]);
		}
		
		return sortedTaskList;
	}


	/**
	 * For each task, this records critical-section times of shared resources that can block it. A
	 * smaller priority value is treated as higher priority, and equal priorities count as higher.
	 */
	public void calculateBlockingTime(Context jessExecContext, Rete jessEngine)
	{
		
		Vector taskListHigher = null;
		Vector taskListLower = null;
		Iterator taskIter = taskList.listIterator();
	
		//this loop goes through every task to compute their blocking time
		while (taskIter.hasNext())
		{
			PER_TaskObj tempTask = (PER_TaskObj) taskIter.next();
			taskListHigher = new Vector(10);
			taskListLower = new Vector(10);
			
			// This loop constructs lists of tasks that are higher and lower in priority than the current task
			for (int i=0; i<taskList.size(); i++)
			{
				PER_TaskObj tempTask1 = ((PER_TaskObj)taskList.elementAt(i));
				if (tempTask.getID() != tempTask1.getID()) // checks to see if on same task
				{
					if (tempTask.getPriority() >= tempTask1.getPriority()) // checks for higher priority tasks to compute blocking time.
					{
						
						taskListHigher.addElement(tempTask1);
					}
				}
				if (tempTask.getID() != tempTask1.getID() && tempTask.getPriority() < tempTask1.getPriority()) // checks for lower priority tasks
				{
					taskListLower.addElement(tempTask1);
				}

				
			}
			Iterator taskIterLower = taskListLower.listIterator();
			Iterator taskIterHigher = taskListHigher.listIterator();
			PER_TaskObj tempTask1=null;
			
			while (taskIterLower.hasNext())
			{
				tempTask1 = (PER_TaskObj) taskIterLower.next();
	
				for (int i=0; i<tempTask.getSharedResourceIDSize(); i++)
				{
					for (int j=0; j<tempTask1.getSharedResourceIDSize(); j++)
					{
						// If mutual exclusion between the current high priority task and current low priority task
						if (tempTask.getSharedResourceID(i) == tempTask1.getSharedResourceID(j) && (tempTask.getMutualExclusion(i) || tempTask1.getMutualExclusion(j)))
						{
							int temp = tempTask.getIndexContributesBlockingIDAlreadyUsed(tempTask.getSharedResourceID(i));
							if (temp != -1)
							{
								tempTask.setTimeSharedResourceContributesBlockingIDAt(tempTask1.getCriticalSectionTime(j), temp);
							}
							else
							{
								tempTask.setSharedResourceContributesBlockingID(tempTask.getSharedResourceID(i));
								tempTask.setTimeSharedResourceContributesBlockingID(tempTask1.getCriticalSectionTime(j));
							}
						}
					}
				}
			}

			tempTask1 = null;
			PER_TaskObj tempTask2 = null;
			taskIterLower = null;
			taskIterLower = taskListLower.listIterator();
			
			// Indirect blocking: a lower task sharing an exclusive resource with a higher task can
			// also delay this task, so its critical section is recorded under the lower task's
			// resource ID.
			while (taskIterHigher.hasNext())
			{
				tempTask1 = (PER_TaskObj) taskIterHigher.next();
				// Each higher priority task is compared against every lower priority task
				taskIterLower = taskListLower.listIterator();
				
				while (taskIterLower.hasNext())
				{
					tempTask2 = (PER_TaskObj) taskIterLower.next();
					for (int i=0; i<tempTask1.getSharedResourceIDSize(); i++)
					{
						for (int j=0; j<tempTask2.getSharedResourceIDSize(); j++)
						{
							// If mutual exclusion between the current high priority task and current low priority task
							if (tempTask1.getSharedResourceID(i) == tempTask2.getSharedResourceID(j) && (tempTask1.getMutualExclusion(i) || tempTask2.getMutualExclusion(j)))
							{
								int temp = tempTask.getIndexContributesBlockingIDAlreadyUsed(tempTask2.getSharedResourceID(j));
								if (temp != -1)
								{
									tempTask.setTimeSharedResourceContributesBlockingIDAt(tempTask2.getCriticalSectionTime(j), temp);
								}
								else
								{
									tempTask.setSharedResourceContributesBlockingID(tempTask2.getSharedResourceID(j));
									tempTask.setTimeSharedResourceContributesBlockingID(tempTask2.getCriticalSectionTime(j));
								}
							}
						}
					}
				}
			}

			// This runs only after both passes have recorded their entries.
			tempTask.setBlockingTime();
		
		}
	}
}
