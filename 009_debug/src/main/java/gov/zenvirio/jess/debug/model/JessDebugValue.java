/*
 * Holds one variable's printed value; when the text is exactly a fact reference like "<Fact-N>",
 * the number N is kept so getVariables can fetch that fact's slots from the debug target and show
 * them as child variables.
 */
package gov.zenvirio.jess.debug.model;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

/**
 * An IValue implementation for Jess variable values.
 */
public class JessDebugValue extends JessDebugElement implements IValue
{
	private final String m_value;
	private String m_name;
	private static Pattern s_regex = Pattern.compile("<Fact-([0-9]+)>");
	private int m_id;

	/**
	 * Create a JessDebugValue.
	 */
	public JessDebugValue(JessDebugTarget target, String name, String value)
	{
		super(target);
		m_name = name;
		m_value = value;
		// m_id stays -1 for null or non-fact text, which makes hasVariables false.
		m_id = matchFactId(value);
	}
	
	public static int matchFactId(String value)
	{
		if (value == null)
			return -1;
		Matcher matcher = s_regex.matcher(value);
		// matches() requires the whole string to fit, so "<Fact-12>" gives 12 but "x <Fact-12>"
		// gives -1.
		if (matcher.matches())
		{
			// Then the value ID corresponds to that capture group.
			String idGroup = matcher.group(1);
			return Integer.parseInt(idGroup);
		}
		return -1;
	}

	public String getName() { return m_name; }
	public String getReferenceTypeName()
	{ return "jess.Value"; }
	public String getValueString() { return m_value; }
	public boolean isAllocated() { return true; }
	public IVariable [] getVariables()
	{
		if (hasVariables())
		{
			// The target sends a "fact" command and waits up to 300 ms, so null here means no slot
			// data arrived.
			Map data = m_target.getFactValue(m_id);
			if (data != null)
			{
				IVariable [] vars = new IVariable [data.size()];
				// The "__head" entry always goes first; the remaining entries fill from index 1,
				// so a map of __head, a and b yields head, a, b.
				vars[0] = new JessDebugSlotVariable(m_target, "head",
					(String)data.get("__head"));
				int i = 1;
				for(Iterator x = data.entrySet().iterator();
					x.hasNext(); )
				{
					Map.Entry entry = (Map.Entry)x.next();
					String key = (String)entry.getKey();
					if (key.equals("__head"))
						continue;
					String value = (String)entry.getValue();
					vars[i++] = new JessDebugSlotVariable(m_target,
						key, value);
				}
				return vars;
			}
		}
		
		return null;
	}
	public boolean hasVariables()
	{
		if (m_id > -1)
			return true;
		return false;
	}
}
