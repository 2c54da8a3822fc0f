package gov.zenvirio.jess.editor.hover;

import java.util.Iterator;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Shows, for a ruler line, the messages of the problem markers (their annotations' texts) that
 * start on that line, one per line; null when there are none.
 */
public class JessAnnotationHover implements IAnnotationHover
{
	public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber)
	{
		IAnnotationModel model = sourceViewer.getAnnotationModel();
		if (model == null)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (Iterator it = model.getAnnotationIterator(); it.hasNext();)
		{
			Annotation annotation = (Annotation) it.next();
			Position position = model.getPosition(annotation);
			try
			{
				if (annotation.getText() != null && position != null
					&& sourceViewer.getDocument().getLineOfOffset(position.getOffset()) == lineNumber)
				{
					if (buffer.length() > 0)
						buffer.append('\n');
					buffer.append(annotation.getText());
				}
			}
			catch (BadLocationException e)
			{
				// A stale position lies on no line.
			}
		}
		return buffer.length() == 0 ? null : buffer.toString();
	}
}
