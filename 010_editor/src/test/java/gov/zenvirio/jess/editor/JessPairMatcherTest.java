/*
 * Tests JessPairMatcher against a table of cases: each case sets a JessDocument's text, calls
 * match() at a caret probe, and checks the returned region's offset and length, or checks that the
 * result is null.
 */
package gov.zenvirio.jess.editor;

import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.eclipse.jface.text.IRegion;

public class JessPairMatcherTest extends TestCase
{
    private JessPairMatcher m_matcher;
    private int m_index;

    /**
     * One case: probe is the caret offset passed to match(), and an offset of -1 means no match is
     * expected, in which case length is ignored.
     */
    static class Example
    {
        String text;
        int offset;
        int length;
        int probe;
        Example(String text, int probe, int offset, int length) {
            this.text = text;
            this.probe = probe;
            this.offset = offset;
            this.length = length;
        }
    }

    /**
     * A sample trace: in "(xyz) (abc) def" at probe 11 the character before the caret is ')', so
     * the text before it is scanned and the unmatched '(' at 6 gives offset 6 and length 11 - 6 =
     * 5; in "( )" at probe 2 the preceding character is a space, so the result is null.
     */
    private static Example s_examples[] = {
	new Example("", 0, -1, -1),
	new Example("abc", 2, -1, -1),
        new Example("()", 2, 0, 2),
        new Example("()", 1, 0, 2),
	new Example("( )", 1, 0, 3),
	new Example("( )", 2, -1, -1),
	new Example("( ) abc", 3, 0, 3),
	new Example("(abc) def", 1, 0, 5),
	new Example("(xyz) (abc) def", 7, 6, 5),
	new Example("(xyz) (abc) def", 11, 6, 5),
	new Example("(this (is) tricky)", 1, 0, 18),
	new Example("(this (is) tricky)", 18, 0, 18),
    };

    public static TestSuite suite()
    {
    	TestSuite suite = new TestSuite();
        for (int i = 0; i < s_examples.length; i++) {
            suite.addTest(new JessPairMatcherTest("testMatch", i));
        }
        return suite;
    }

    public JessPairMatcherTest(String name, int index)
    {
        super(name);
        m_index = index;
    }

    protected void setUp() throws Exception
    {
        super.setUp();
        m_matcher = new JessPairMatcher();
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
        m_matcher = null;
    }

    public void testMatch()
    {
        Example example = s_examples[m_index];
        JessDocument document = new JessDocument();
        document.set(example.text);
        IRegion range = m_matcher.match(document, example.probe);
	if (example.offset == -1) {
	    assertNull(String.valueOf(m_index), range);
	}
	else {
	    assertEquals(String.valueOf(m_index), example.offset, range.getOffset());
	    assertEquals(String.valueOf(m_index), example.length, range.getLength());
	}
    }
}
