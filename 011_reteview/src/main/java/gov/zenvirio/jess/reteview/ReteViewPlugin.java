/*
 * Eclipse UI plugin singleton that also owns the color table for Rete diagrams. The constructor
 * records the instance for getDefault and fills one map, keyed either by Class or by three marker
 * strings, with the display's system colors. getNodeColor walks from a class up its superclass
 * chain to the first registered entry, so a class reaching Object gets black. getLinkColor picks a
 * color by link index.
 */
package gov.zenvirio.jess.reteview;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class ReteViewPlugin extends AbstractUIPlugin {
    /**
     * Set by the constructor; getDefault returns null before the platform creates the plugin.
     */
    private static ReteViewPlugin s_plugin;

    private Map m_nodeColors = new HashMap();

    /**
     * Link-color keys share the map with Class keys without clashing, since a String never equals
     * a Class.
     */
    private static final Object LEFT = "LEFT";
    private static final Object RIGHT = "RIGHT";
    private static final Object BLACK = "BLACK";

    /**
     * The constructor.
     */
    public ReteViewPlugin() {
        super();
        s_plugin = this;

        Display display = PlatformUI.getWorkbench().getDisplay();
        m_nodeColors.put(Object.class, display.getSystemColor(SWT.COLOR_BLACK));
        m_nodeColors.put(LEFT, display.getSystemColor(SWT.COLOR_RED));
        m_nodeColors.put(RIGHT, display.getSystemColor(SWT.COLOR_BLUE));
        m_nodeColors.put(BLACK, display.getSystemColor(SWT.COLOR_BLACK));
        // One try for all lookups: if a class is missing, it and every later entry are left out,
        // and those classes fall back to inherited or Object colors.
        try {
            m_nodeColors.put(Class.forName("jess.NodeJoin"), display.getSystemColor(SWT.COLOR_GREEN));
            m_nodeColors.put(Class.forName("jess.NodeNot2"), display.getSystemColor(SWT.COLOR_BLUE));
            m_nodeColors.put(Class.forName("jess.NodeNot2Single"), display.getSystemColor(SWT.COLOR_BLUE));
            m_nodeColors.put(Class.forName("jess.Node"), display.getSystemColor(SWT.COLOR_RED));
            m_nodeColors.put(Class.forName("jess.Node1LTR"), display.getSystemColor(SWT.COLOR_DARK_YELLOW));
            m_nodeColors.put(Class.forName("jess.Node1RTL"), display.getSystemColor(SWT.COLOR_DARK_YELLOW));
            m_nodeColors.put(Class.forName("jess.HasLHS"), display.getSystemColor(SWT.COLOR_CYAN));
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns the shared instance.
     */
    public static ReteViewPlugin getDefault() {
        return s_plugin;
    }

    Color getNodeColor(String className) throws ClassNotFoundException {
        return getNodeColor(Class.forName(className));
    }

    /**
     * Example: a class with no entry whose superclass is jess.NodeJoin gets green. An interface
     * returns null unless it has its own entry, since its getSuperclass is null.
     */
    Color getNodeColor(Class clazz) {
        Color color = null;
        while (clazz != null) {
            color = (Color) m_nodeColors.get(clazz);
            if (color != null) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return color;
    }

    Color getLinkColor(int link) {
        // 0 gives red, 1 gives blue, any other value black.
        switch (link) {
        case 0:
            return (Color) m_nodeColors.get(LEFT);

        case 1:
            return (Color) m_nodeColors.get(RIGHT);

        default:
            return (Color) m_nodeColors.get(BLACK);

        }

    }

}
