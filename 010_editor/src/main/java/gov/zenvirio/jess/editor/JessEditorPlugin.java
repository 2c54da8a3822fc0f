/*
 * Central plugin object: it keeps one static instance reached through getDefault() and shares the
 * token manager, outline selection mediator, template store, context type registry and a cache of
 * outline icons among all editors. Default preferences are filled in when the preference store is
 * initialized. The token manager is built in start() and disposed, together with the cached
 * images, in stop(). The template store and the context type registry are created on first
 * request, and the store pulls in the registry when it is built. Errors and notes go to the
 * platform log through the static log helpers.
 */
package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.model.JessModel;
import gov.zenvirio.jess.editor.outline.OutlineSelectionMediator;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.editors.text.TextEditorPreferenceConstants;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.osgi.framework.BundleContext;

public class JessEditorPlugin extends AbstractUIPlugin {
    public static final String SELECTION = "gov.zenvirio.jess.editor.selection";

    /**
     * Set by the constructor, so getDefault() returns null until the platform has created the
     * plugin.
     */
    private static JessEditorPlugin s_plugin;

    /**
     * Null until start() runs, so getTokenManager() returns null if it is called before start().
     */
    private ITokenManager m_tokenManager;
    /**
     * Maps an icon file name to its Image; getImage() fills it and stop() disposes each image and
     * then empties it.
     */
    private Map m_imageCache = new HashMap();
    private ContributionTemplateStore m_templateStore;
    private ContributionContextTypeRegistry m_contextTypeRegistry;
    private OutlineSelectionMediator m_outlineSelectionMediator;

    // Preference keys.
    public static final String PREF_COMMENT_COLOR = "jess_comment_color";
    public static final String PREF_STRING_COLOR = "jess_string_color";
    public static final String PREF_VARIABLE_COLOR = "jess_variable_color";
    public static final String PREF_KEYWORD_COLOR = "jess_keyword_color";
    public static final String PREF_SYMBOL_COLOR = "jess_symbol_color";
    public static final String PREF_CONSTANT_COLOR = "jess_constant_color";
    public static final String PREF_CURRENT_LINE_COLOR = "currentLineColor";
    public static final String PREF_START_FOLDED ="jess_start_folded";
    
    public static final String PREF_INDENTATION = "jess_indentation_width";
    
    public static final String PREF_TEMPLATE_KEY = "gov.zenvirio.jess.editor.template.key";

    public static final String ATTR_ERROR_CODE = "gov.zenvirio.jess.editor.errorCode";

    public JessEditorPlugin() {
	s_plugin = this;
    }

    public static JessEditorPlugin getDefault() {
        return s_plugin;
    }

    protected void initializeDefaultPluginPreferences() {
	IPreferenceStore store = getPreferenceStore();

	// This runs first, so any key that initializePreferences() also sets ends up with the value
	// given there, because a later setDefault replaces an earlier one.
	TextEditorPreferenceConstants.initializeDefaultValues(store);

	initializePreferences(store);
    }

    /**
     * Creates default values for all the preferences in this plugin.
     * Relatively self-explanatory.
     */
    static void initializePreferences(IPreferenceStore store) {
    	// Colors are stored as strings in StringConverter form, so RGB(0x3f, 0x7f, 0x5f) becomes
    	// "63,127,95"; readers turn them back into RGB values with StringConverter.asRGB.
    	store.setDefault(PREF_COMMENT_COLOR,
    		    StringConverter.asString(new RGB(0x3f, 0x7f, 0x5f)));
	store.setDefault(PREF_STRING_COLOR,
		StringConverter.asString(new RGB(0xaa, 0x64, 0x00)));
	store.setDefault(PREF_VARIABLE_COLOR,
		StringConverter.asString(new RGB(0xa0, 0x99, 0x00)));
	store.setDefault(PREF_KEYWORD_COLOR, 
		StringConverter.asString(new RGB(0, 0x18, 0xdd)));
	store.setDefault(PREF_SYMBOL_COLOR,
		StringConverter.asString(new RGB(0xff, 0, 0x22)));
	store.setDefault(PREF_CONSTANT_COLOR,
		StringConverter.asString(new RGB(0, 0xff, 10)));

	store.setDefault(AbstractTextEditor.PREFERENCE_COLOR_FOREGROUND,
		StringConverter.asString(new RGB(0, 0, 0)));
		store.setDefault(AbstractTextEditor.PREFERENCE_COLOR_BACKGROUND,
		StringConverter.asString(new RGB(0xff, 0xff, 0xff)));
	store.setDefault(PREF_CURRENT_LINE_COLOR,
		StringConverter.asString(new RGB(220, 220, 220)));
	
	// Numeric and boolean defaults are stored as strings too, here "4" and "true".
	store.setDefault(PREF_INDENTATION, String.valueOf(4));
	store.setDefault(PREF_START_FOLDED, String.valueOf(true));
    }

    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        // The token manager is given this plugin's preference store, which is where it reads its
        // colors from.
        m_tokenManager = new TokenManager(getPreferenceStore());
    }

    public void stop(BundleContext context) throws Exception {
	// Cleanup runs inside try so that super.stop() still runs if any dispose call throws.
	try {
	    m_tokenManager.dispose();
	    Iterator iter = m_imageCache.values().iterator();
	    while (iter.hasNext()) {
		((Image)iter.next()).dispose();
	    }
	    // Clearing the cache means a later getImage() builds new images instead of returning ones
	    // that were already disposed.
	    m_imageCache.clear();
	}
	finally {
	    super.stop(context);
	}
    }

    public ITokenManager getTokenManager() {
        return m_tokenManager;
    }

    /**
     * Finds the JessModel corresponding to the document.
     */
    public JessModel getModelForDocument(JessDocument document) {
       if (document != null) {
           return document.getModel();
       }
       else {
           return null;
       }
    }

    public TemplateStore getTemplateStore() {
	// The store is built once, on the first call; if loading fails, the error is logged and the
	// store is still kept and returned, so later calls never retry the load.
	if (m_templateStore == null) {
	    m_templateStore = new ContributionTemplateStore(getContextTypeRegistry(), getPreferenceStore(), PREF_TEMPLATE_KEY);
	    try {
		m_templateStore.load();
	    } catch (IOException e) {
		log(e);
	    }
	}
	return m_templateStore;
    }

    /**
     * Returns the template context type registry for this plugin.
     * @return the template context type registry for this plugin
     */
    public ContextTypeRegistry getContextTypeRegistry() {
	if (m_contextTypeRegistry == null) {
	    m_contextTypeRegistry = new ContributionContextTypeRegistry();
	    // The registry holds this single context type id, which is the one the template store is
	    // built against.
	    m_contextTypeRegistry.addContextType("gov.zenvirio.jess.editor.context.type");
	}
	return m_contextTypeRegistry;
    }

    public static void log(Throwable t) {
	ILog l = getDefault().getLog();
	// Logs at ERROR severity with code 0, tagged with this bundle's symbolic name; when
	// getMessage() is null, the exception's class name is used as the message.
	Status status= new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), 0, getErrorMessage(t), t);
	l.log(status);
    }

    private static String getErrorMessage(Throwable t) {
        return t.getMessage() == null ? t.getClass().getName() : t.getMessage();
    }

    public static void logMessage(String message) {
	ILog l = getDefault().getLog();
	// Works like log() but at INFO severity and with no exception attached.
	Status status= new Status(IStatus.INFO, getDefault().getBundle().getSymbolicName(), 0, message, null);
	l.log(status);
    }

    /**
     * Synchronized so that two first calls at once still create only one mediator, which every
     * editor then registers with.
     */
    public synchronized OutlineSelectionMediator getOutlineSelectionMediator() {
	if(m_outlineSelectionMediator == null) {
	    m_outlineSelectionMediator = new OutlineSelectionMediator();
	}
	return m_outlineSelectionMediator;
    }

    /** Constant defining location for icons. */
    private static final String ICON_PATH = "icons/";

    /**
     * Finds an image of the requested type and returns it. If no image of
     * the given type can be found, returns a generic "other" image.
     */
    public Image getImage(String type) {
	// Maps an outline element type to an icon file: "defrule" gives rule.gif, and any unlisted
	// type, null included, gives other.gif.
	String file;
	if ("defrule".equals(type)) {
	    file = "rule.gif";
	}
	else if ("deffunction".equals(type)) {
	    file = "function.gif";
	}
	else if ("deftemplate".equals(type)) {
	    file = "template.gif";
	}
	else {
	    file = "other.gif";
	}

	/* Make one instance of each icon to avoid having a zillion Image
	   objects exist and have to be disposed of. */
	Image image = (Image)m_imageCache.get(file);
	if (image == null) {
	    URL url = getDefault().find(new Path(new StringBuffer(ICON_PATH).append(file).toString()));
	    ImageDescriptor descriptor = ImageDescriptor.createFromURL(url);
	    image = descriptor.createImage();
	    m_imageCache.put(file, image);
	}
	return image;
    }
}
