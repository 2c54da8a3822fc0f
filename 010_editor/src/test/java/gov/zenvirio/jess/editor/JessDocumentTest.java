package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

import junit.framework.TestCase;

/**
 * JessDocumentTest is a JUnit test for JessDocument.
 * 
 */
public class JessDocumentTest extends TestCase
{
    public JessDocumentTest(String name)
    {
        super(name);
    }

    public void testGetExpressionStarts()
    {
        JessDocument d = new JessDocument();

        // The first line is 18 characters including the newline, so the second rule starts at 18.
        d.set("(defrule foo => )\n" + "(defrule bar => )\n"); 

        // The end of input gets a descriptor too, so two rules give three.
        ExpressionDescriptor[] descs = d.getExpressionStarts();
        assertEquals(3, descs.length);
        assertEquals("MAIN::foo", descs[0].getConstructName());
        assertEquals(0, descs[0].getStart());
        assertEquals("MAIN::bar", descs[1].getConstructName());
        assertEquals(18, descs[1].getStart());

        // "(hello)\n" is 8 characters and is not a construct, so it has a descriptor without a name,
        // and the rules start at 8 and 26.
        d.set("(hello)\n" + "(defrule foo => )\n" + "(defrule bar => )\n"); 
        descs = d.getExpressionStarts();
        assertEquals(4, descs.length);
        assertNull(descs[0].getConstructName());
        assertEquals("MAIN::foo", descs[1].getConstructName());
        assertEquals(8, descs[1].getStart());
        assertEquals("MAIN::bar", descs[2].getConstructName());
        assertEquals(26, descs[2].getStart());

        // With no edit in between, the cached descriptors are returned rather than rebuilt.
        ExpressionDescriptor saveme = descs[0];
        descs = d.getExpressionStarts();
        assertSame(saveme, descs[0]);
    }

    public void testFindDescriptor()
    {
        JessDocument document = new JessDocument();

        document.set("   (defrule foo => )\n");
        assertEquals("MAIN::foo", document.findDescriptor(5).getConstructName());
        // Offset 0 is leading whitespace before any expression.
        assertNull(document.findDescriptor(0));

        document.set( "   (defrule foo => )\n"
                      + "(deftemplate bar)\n"
                    );
        assertEquals("MAIN::foo", document.findDescriptor(5).getConstructName());
        assertEquals("MAIN::bar", document.findDescriptor(23).getConstructName());

        // The first line is 21 characters and "(+ 2 2)" fills 21..28, so the deftemplate starts at
        // 28 and offset 32 falls inside it.
        document.set( "   (defrule foo => )\n"
                      + "(+ 2 2)(deftemplate bar)\n" 
                    );
        assertEquals("MAIN::foo", document.findDescriptor(5).getConstructName());
        assertEquals("MAIN::bar", document.findDescriptor(32).getConstructName());
    }

    public void testFindTokenBefore()
    {
        JessDocument document = new JessDocument();
        // Tokens lie at a 2..3, 1 at 5..6 and the string at 8..15. The text is 18 characters long,
        // so offset 18 is the end of the document.
        document.set("  a  1  \"abcde\"   ");

        assertNull(document.findTokenBeingCompleted(0)); // off left edge
        assertEquals("a", document.findTokenBeingCompleted(3).m_sval); // on "a"
        assertNull(document.findTokenBeingCompleted(4)); // off right edge
        assertEquals(1, (int)document.findTokenBeingCompleted(6).m_nval); // on "1"
        assertEquals("abcde", document.findTokenBeingCompleted(13).m_sval); // last char
        assertEquals(null, document.findTokenBeingCompleted(18)); // at end; last char + 1
    }

}
