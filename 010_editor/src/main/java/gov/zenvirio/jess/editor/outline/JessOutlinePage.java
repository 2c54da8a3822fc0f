package gov.zenvirio.jess.editor.outline;

import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;
import gov.zenvirio.jess.editor.model.JessModel;
import gov.zenvirio.jess.editor.model.JessModelEvent;
import gov.zenvirio.jess.editor.model.JessModelListener;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * Lists the constructs of a JessModel, refreshed whenever the model changes. Selections in the
 * tree go to the plugin's OutlineSelectionMediator, which the editors listen to.
 */
public class JessOutlinePage extends ContentOutlinePage implements ITreeContentProvider, JessModelListener
{
  private final JessModel m_model;

  public JessOutlinePage(JessModel model)
  {
    m_model = model;
  }

  public void createControl(Composite parent)
  {
    super.createControl(parent);
    TreeViewer viewer = getTreeViewer();
    viewer.setContentProvider(this);
    viewer.setLabelProvider(new OutlineLabelProvider());
    viewer.setInput(m_model);
    viewer.addSelectionChangedListener(JessEditorPlugin.getDefault().getOutlineSelectionMediator());
    m_model.addJessModelListener(this);
  }

  public void dispose()
  {
    m_model.removeJessModelListener(this);
    super.dispose();
  }

  /** Public because JessEditor compares it with the provider of outline selections. */
  public TreeViewer getTreeViewer()
  {
    return super.getTreeViewer();
  }

  /** Models can change outside the UI thread, so the tree is refreshed on it. */
  public void modelChanged(JessModelEvent event)
  {
    final Control control = getControl();
    if (control != null && !control.isDisposed())
      control.getDisplay().asyncExec(new Runnable() {
        public void run()
        {
          if (!control.isDisposed())
            getTreeViewer().refresh();
        }
      });
  }

  /** Only expressions that define a construct appear. */
  public Object[] getElements(Object input)
  {
    ExpressionDescriptor[] descs = ((JessModel) input).getExpressionStartsAsArray();
    ArrayList constructs = new ArrayList();
    for (int i = 0; i < descs.length; i++)
      if (descs[i].getConstruct() != null)
        constructs.add(descs[i]);
    return constructs.toArray();
  }

  public Object[] getChildren(Object element)
  {
    return new Object[0];
  }

  public Object getParent(Object element)
  {
    return null;
  }

  public boolean hasChildren(Object element)
  {
    return false;
  }
}
