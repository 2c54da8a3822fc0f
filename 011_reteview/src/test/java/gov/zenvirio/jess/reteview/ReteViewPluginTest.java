package gov.zenvirio.jess.reteview;

import junit.framework.TestCase;

import org.eclipse.swt.graphics.RGB;

/**
 * Needs the plugin constructed and a workbench display, so it runs as a plug-in test.
 */
public class ReteViewPluginTest extends TestCase {

    private RGB red;
    private RGB yellow;
    private RGB blue;
    private RGB green;
    private RGB black;
    private RGB cyan;

    public ReteViewPluginTest(String name) {
        super(name);
    }

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // Colors are compared by RGB because the Color objects come from the display. The test
        // holds only while the system colors have these values.
        red = new RGB(255, 0, 0); // SWT.COLOR_RED
        yellow = new RGB(128, 128, 0); // SWT.COLOR_DARK_YELLOW
        blue = new RGB(0, 0, 255); // SWT.COLOR_BLUE
        green = new RGB(0, 255, 0); // SWT.COLOR_GREEN
        black = new RGB(0, 0, 0); // SWT.COLOR_BLACK
        cyan = new RGB(0, 255, 255); // SWT.COLOR_CYAN
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testGetNodeColor() throws Exception {
        // getNodeColor(String) throws ClassNotFoundException when a named class is absent, which
        // fails the test.
        ReteViewPlugin plugin = ReteViewPlugin.getDefault();
        // first match node color two ways
        assertEquals(yellow, plugin.getNodeColor("jess.Node1LTR").getRGB());
        assertEquals(yellow, plugin.getNodeColor("jess.Node1RTL").getRGB());

        // unmatched node classes should pull super class color
        assertEquals(green, plugin.getNodeColor("jess.Node2").getRGB());

        // two classes with same color
        assertEquals(blue, plugin.getNodeColor("jess.NodeNot2").getRGB());
        assertEquals(blue, plugin.getNodeColor("jess.NodeNot2Single").getRGB());

        // unmatched node class - use color from superclass
        assertEquals(red, plugin.getNodeColor("jess.Node1TECT").getRGB());

        // check base node
        assertEquals(green, plugin.getNodeColor("jess.NodeJoin").getRGB());

        // rule and query classes are expected to get the HasLHS color
        assertEquals(cyan, plugin.getNodeColor("jess.Defrule").getRGB());
        assertEquals(cyan, plugin.getNodeColor("jess.Defquery").getRGB());

        // unrelated class falls back to the color registered for Object
        assertEquals(black, plugin.getNodeColor("java.awt.Button").getRGB());
        
    }

    public void testGetLinkColor() throws Exception {
        // Any index other than 0 or 1, such as 376 below, takes the default branch.
        ReteViewPlugin plugin = ReteViewPlugin.getDefault();
        // left link
        assertEquals(red, plugin.getLinkColor(0).getRGB());
        // right link
        assertEquals(blue, plugin.getLinkColor(1).getRGB());
        // default link
        assertEquals(black, plugin.getLinkColor(376).getRGB());
    }

}
