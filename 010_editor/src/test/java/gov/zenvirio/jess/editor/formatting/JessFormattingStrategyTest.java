/*
 * Checks line splitting, per-line paren depth and formatting on a strategy whose tab width is
 * fixed at four, so expected text needs no plugin preferences.
 */
package gov.zenvirio.jess.editor.formatting;

import junit.framework.TestCase;

public class JessFormattingStrategyTest extends TestCase
{
	private JessFormattingStrategy m_strategy;

	public JessFormattingStrategyTest(String name)
	{
		super(name);
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	public void setUp()
	{
		// Overriding getTabWidth skips the preference store; each depth level indents four spaces.
		m_strategy = new JessFormattingStrategy()
		{
			protected int getTabWidth()
			{
				return 4;
			}
		};
	}

    public void testGetParenNesting1() throws Exception
    {
    	String content = "(hello\n(goodbye))\n";

		String[] lines = m_strategy.getLines(content);

		// The empty line after the last newline counts, as it does in the document.
		assertEquals(3, lines.length);

		int[] depths = m_strategy.getParenNesting(content, lines);

		assertEquals(0, depths[0]);
		assertEquals(1, depths[1]);
	}

    public void testGetParenNesting2() throws Exception
    {
    	String content = "(hello\n(goodbye))";

		String[] lines = m_strategy.getLines(content);

		assertEquals(2, lines.length);

		int[] depths = m_strategy.getParenNesting(content, lines);

		assertEquals(0, depths[0]);
		assertEquals(1, depths[1]);
	}

    public void testGetParenNesting3() throws Exception
    {
    	String content = "(hello (goodbye))\n(hello)\n";

		String[] lines = m_strategy.getLines(content);

		assertEquals(3, lines.length);

		int[] depths = m_strategy.getParenNesting(content, lines);

		assertEquals(0, depths[0]);
		assertEquals(0, depths[1]);
	}

    public void testFormat()
	{
		// Expected strings assume the platform line separator is "\n".
		assertEquals("1", "(hello)\n", m_strategy.format("(hello)", true, "", new int[0]));

		assertEquals("2", "(hello\n    (hello))\n", m_strategy.format("(hello\n(hello))\n", true, "", new int[0]));

		assertEquals("3", "(hello)\n(hello)\n", m_strategy.format("(hello)\n(hello)\n", true, "", new int[0]));

		// Trailing blank lines collapse to one line separator.
		assertEquals("4", "\n))\n", m_strategy.format("\n))\n\n", true, "", new int[0]));
	}
}
