/*
 * Exercises editor features that run without a workbench: checker warnings, comment toggling, the
 * text and ruler hovers, the outline's element list, and the attributes of a created marker.
 * Interfaces the code calls into are supplied as dynamic proxies that answer fixed values, and the
 * private marker factory is reached by reflection.
 */
package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.hover.JessAnnotationHover;
import gov.zenvirio.jess.editor.hover.JessTextHover;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;
import gov.zenvirio.jess.editor.outline.JessOutlinePage;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jess.JessToken;
import jess.ParseException;
import junit.framework.TestCase;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;

/** The editor's jobs that run without a workbench. */
public class JessEditorJobsTest extends TestCase
{
    /** A viewer (or any interface) whose every method answers the given value. */
    static Object answering(Class type, final Object value)
    {
        // Because the answer ignores the method, the proxy only works where each method the code
        // calls returns a type that accepts the value; any other call fails with a
        // ClassCastException.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> value);
    }

    /**
     * Returns the messages of the warnings on each expression descriptor the document returns, in
     * descriptor order.
     */
    static List warnings(String text)
    {
        JessDocument document = new JessDocument();
        document.set(text);
        List messages = new ArrayList();
        ExpressionDescriptor[] descs = document.getExpressionStarts();
        for (int i = 0; i < descs.length; i++)
            for (int j = 0; j < descs[i].getWarnings().size(); j++)
                messages.add(((ParseException) descs[i].getWarnings().get(j)).getMessage());
        return messages;
    }

    public void testCheckersWarn()
    {
        // Imports of existing packages and classes, a call on a known class, and a query run on a
        // defined query must yield no warning.
        assertEquals("[]", warnings("(import java.util.*) (import java.util.List) (call Math abs -1)\n"
            + "(deftemplate a (slot x)) (defquery q (a (x ?x))) (run-query* q)").toString());
        // Each of the four forms names something that does not exist and must yield exactly one
        // warning, in source order.
        List messages = warnings("(import no.such.*) (import no.Such) (call NoSuchClass f) (run-query* nosuch)");
        assertEquals(messages.toString(), 4, messages.size());
        assertTrue(((String) messages.get(0)).indexOf("No such package") >= 0);
        // Both the single-class import and the call on an unknown class report "No such class".
        assertTrue(((String) messages.get(1)).indexOf("No such class") >= 0);
        assertTrue(((String) messages.get(2)).indexOf("No such class") >= 0);
        assertTrue(((String) messages.get(3)).indexOf("No such query") >= 0);
    }

    public void testToggleComment() throws Exception
    {
        Document document = new Document("(a)\n;(b)\n(c)");
        JessToggleCommentAction action = new JessToggleCommentAction();
        action.toggleCommentOnLine(document, 0, 2);
        assertEquals(";(a)\n;;(b)\n(c)", document.get());
        action.toggleCommentOnLine(document, 0, 2);
        assertEquals("(a)\n;(b)\n(c)", document.get());
    }

    public void testHovers()
    {
        JessDocument document = new JessDocument();
        document.set("(deftemplate car (slot color))\n(printout t car)");
        // Called for its parse, so the hovers below can find the deftemplate of car.
        document.getExpressionStarts();
        // Every viewer method answers the document, which covers the hover's getDocument call.
        Object viewer = answering(ISourceViewer.class, document);
        JessTextHover hover = new JessTextHover();
        int printout = document.get().indexOf("printout");
        // An offset two characters into "printout" widens to the whole 8-character word.
        assertEquals(new Region(printout, 8), hover.getHoverRegion((ISourceViewer) viewer, printout + 2));
        assertNotNull(hover.getHoverInfo((ISourceViewer) viewer, new Region(printout, 0)));
        // Hovering the last "car", the one in printout, shows its deftemplate including the color
        // slot.
        String template = hover.getHoverInfo((ISourceViewer) viewer, new Region(document.get().lastIndexOf("car"), 0));
        assertTrue(template, template.indexOf("deftemplate") >= 0 && template.indexOf("color") >= 0);

        // The ruler hover lists the messages of the annotations on the line.
        final AnnotationModel model = new AnnotationModel();
        model.addAnnotation(new Annotation("t", false, "first"), new Position(31, 2));
        model.addAnnotation(new Annotation("t", false, "second"), new Position(40, 1));
        model.addAnnotation(new Annotation("t", false, "elsewhere"), new Position(2, 1));
        // getDocument answers the document; every other viewer method answers the annotation
        // model.
        viewer = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ISourceViewer.class},
            (proxy, method, args) -> method.getName().equals("getDocument") ? document : model);
        String text = new JessAnnotationHover().getHoverInfo((ISourceViewer) viewer, 1);
        // The two messages may come in either order.
        assertTrue(text, text.equals("first\nsecond") || text.equals("second\nfirst"));
    }

    public void testOutlineListsConstructs()
    {
        JessDocument document = new JessDocument();
        // printout is not a construct, so only the deftemplate and the defrule appear, named with
        // the MAIN module.
        document.set("(deftemplate car (slot color))\n(printout t hi)\n(defrule r (car) => )");
        Object[] elements = new JessOutlinePage(document.getModel()).getElements(document.getModel());
        assertEquals(2, elements.length);
        assertEquals("MAIN::car", elements[0].toString());
        assertEquals("MAIN::r", elements[1].toString());
    }

    /** Eclipse reads a marker's location as text and its line number counting from 1. */
    public void testMarkerAttributes() throws Exception
    {
        // This one-element array receives the map that the marker proxy is given.
        final Map[] attributes = new Map[1];
        // Any marker method stores its first argument as the attribute map, so only a map-taking
        // call may reach it.
        final IMarker marker = (IMarker) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IMarker.class},
            (proxy, method, args) -> attributes[0] = (Map) args[0]);
        final Object[] workspace = new Object[1];
        // createMarker yields the marker proxy; any other call, such as the request for the
        // workspace, yields the workspace proxy.
        final IResource file = (IResource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IResource.class},
            (proxy, method, args) -> method.getName().equals("createMarker") ? marker : workspace[0]);
        // The workspace runs the given runnable at once with a null monitor, so the marker exists
        // when invoke returns.
        workspace[0] = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {org.eclipse.core.resources.IWorkspace.class}, (proxy, method, args) -> {
                ((IWorkspaceRunnable) args[0]).run(null);
                return null;
            });
        JessDocument document = new JessDocument();
        document.set("(a)\n(b)");
        Method create = JessDocument.class.getDeclaredMethod("createOneMarker",
            JessToken.class, String.class, IResource.class, int.class, int.class);
        create.setAccessible(true);
        create.invoke(document, new JessToken(5, 6), "bad", file, IMarker.SEVERITY_ERROR, 7);
        assertEquals("line 2", attributes[0].get(IMarker.LOCATION));
        assertEquals(Integer.valueOf(2), attributes[0].get(IMarker.LINE_NUMBER));
        assertEquals(Integer.valueOf(5), attributes[0].get(IMarker.CHAR_START));
    }
}
