package gov.zenvirio.jess.editor.outline;

import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.ExpressionDescriptor;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Gives outline entries an icon chosen by each expression's construct type; labels keep the
 * default text.
 */
public class OutlineLabelProvider extends LabelProvider
{
  /**
   * Returns an image for the given element. May return <code>null</code>
   * if no image provided.
   * 
   * @param element  The element to return an image for.
   * @return  The image, if any, returned for the element, or <code>null</code>
   *          if none is found.
   */
  public Image getImage(Object element)
  {
    // The icon is looked up by construct type; any element that is not a descriptor gets no icon.
    if (element instanceof ExpressionDescriptor)
    {
      ExpressionDescriptor desc = (ExpressionDescriptor)element;
      String type = desc.getConstructType();
      return JessEditorPlugin.getDefault().getImage(type);
    }
    return null;
  }
}
