import java.util.Comparator;

/**
 * Orders PER_TaskObj by priority value, smallest first: a smaller value is a higher priority.
 */
public class PER_TaskComparatorByPriority implements Comparator {

	public int compare(Object task1, Object task2) {
		return Integer.compare(((PER_TaskObj) task1).getPriority(), ((PER_TaskObj) task2).getPriority());
	}
}
