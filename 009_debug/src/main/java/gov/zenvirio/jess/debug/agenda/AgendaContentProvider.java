/*
 * Supplies tree content for the agenda view, whose input is a list of ActivationData. Each
 * activation's children are a RuleProxy for its rule, followed by one entry per fact key. Keys
 * starting with "<Fact-" become expandable FactProxy nodes, and other keys stay plain strings.
 * Expanding a FactProxy finds that fact's slot map among the activations and shows one "slot =
 * value" string per slot.
 */
package gov.zenvirio.jess.debug.agenda;

import gov.zenvirio.jess.debug.caview.ActivationData;
import gov.zenvirio.jess.debug.caview.FactProxy;
import gov.zenvirio.jess.debug.caview.RuleProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AgendaContentProvider implements ITreeContentProvider {
    /**
     * The current input list, set by inputChanged; getChildren recognises the root by identity
     * with this list.
     */
    private ArrayList m_input;

    public Object[] getChildren(Object parentElement) {
        ArrayList content = new ArrayList();
        // At the root, the top level is the activations themselves.
        if (parentElement == this.m_input) {
            content.addAll(this.m_input);
        } else if (parentElement instanceof ActivationData) {
            ActivationData activdata = (ActivationData) parentElement;
            content.add(new RuleProxy(activdata.getRuleName()));
            Iterator i = activdata.getFacts();
            while (i.hasNext()) {
                String key = i.next().toString();
                if (key.startsWith("<Fact-")) {
                    content.add(new FactProxy(key));
                } else {
                    content.add(key);
                }
            }
        } else if (parentElement instanceof FactProxy) {
            // Data comes from the first activation that has an entry for this fact's text; when no
            // activation has one, the fact gets no children.
            Map data = findFactData(this.m_input, parentElement.toString());
            if (data != null) {
                Iterator slots = data.keySet().iterator();
                while (slots.hasNext()) {
                    Object slot = slots.next();
                    StringBuffer buf = new StringBuffer(slot.toString());
                    buf.append(" = ");
                    buf.append(data.get(slot).toString());
                    content.add(buf.toString());
                }
            }
        }
        return content.toArray();
    }

    private Map findFactData(ArrayList input, String fact) {
        // Checks each activation in order and returns the first non-null slot map, or null if no
        // activation has the fact.
        for (int i = 0; i < this.m_input.size(); i++) {
            ActivationData activdata = (ActivationData) this.m_input.get(i);
            Map factData = activdata.getFactData(fact);
            if (factData != null) {
                return factData;
            }
        }
        return null;
    }

    public Object getParent(Object element) {
        if ((element instanceof RuleProxy) || (element instanceof FactProxy)) {
            // A proxy reports the whole input list as its parent, not the activation it came from;
            // every other element reports no parent.
            return this.m_input;
        }
        return null;
    }

    public boolean hasChildren(Object element) {
        // Plain strings and RuleProxy nodes are leaves.
        if ((element instanceof ActivationData) || (element instanceof FactProxy)) {
            return true;
        }
        return false;
    }

    public Object[] getElements(Object inputElement) {
        // Top-level elements are the children of the input, which is the activation list.
        return getChildren(inputElement);
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // The new input must be an ArrayList or null; anything else fails the cast.
        this.m_input = (ArrayList) newInput;
    }
}
