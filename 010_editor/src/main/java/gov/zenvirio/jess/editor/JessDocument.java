/*
 * Holds Jess source text and keeps a parsed model of its top-level expressions up to date lazily.
 * Every edit empties the model's expression starts, and the next getExpressionStarts or
 * findDescriptor call rebuilds them and notifies model listeners. When an editor is attached, each
 * rebuild also replaces the file's problem markers and the editor's folding annotations, and
 * carries each fold's collapsed state over by construct type and name. findTokenBeingCompleted
 * supports completion by re-tokenizing only the caret's line.
 */
package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.model.ExpressionDescriptor;
import gov.zenvirio.jess.editor.model.JessModel;
import gov.zenvirio.jess.editor.model.JessModelListener;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import jess.JessException;
import jess.JessToken;
import jess.ParseException;
import jess.ReaderTokenizer;
import jess.Tokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.MarkerUtilities;

public class JessDocument extends Document implements IDocumentListener
{
  /**
   * Marker type used both when creating problem markers and when deleting them before a rebuild.
   */
  public static String JESS_PROBLEM_MARKER = "gov.zenvirio.jess.editor.problem";

  private JessEditor m_editor;

  private JessModel m_model;

  /**
   * Annotations from the previous rebuild, passed to modifyAnnotations so they are removed; stays
   * null until the first rebuild with an editor.
   */
  private Annotation[] m_oldFoldingAnnotations;

  /**
   * Maps construct type plus name to the previous fold annotation, so a rebuilt fold can inherit
   * its collapsed state.
   */
  private HashMap m_oldFoldingAnnotationsMap = new HashMap();

  public JessDocument()
  {
    // The document listens to itself so that every edit invalidates the parsed expression starts.
    this.addDocumentListener(this);
    m_model = new JessModel(this);
  }

  public void documentAboutToBeChanged(DocumentEvent event)
  {
    touch();
  }

  /**
   * Synchronized together with recomputeExpressionStarts so that clearing and rebuilding the model
   * cannot interleave.
   */
  public synchronized void touch()
  {
    m_model.clearExpressionStarts();
  }

  public void documentChanged(DocumentEvent event)
  {
  }

  public ExpressionDescriptor[] getExpressionStarts()
  {
    recomputeExpressionStarts();
    return m_model.getExpressionStartsAsArray();
  }

  public synchronized void recomputeExpressionStarts()
  {
    // An empty model is the signal that the text changed since the last build; otherwise the
    // cached starts are reused, which keeps the same descriptor objects.
    if (m_model.getNumExpressionStarts() == 0)
    {
      // Old markers are cleared before reparsing and new ones are added after listeners are told,
      // so markers always match the freshly built model.
      if (m_editor != null) // only in an editor should we bother keeping
        // marker and folding positions up-to-date.
        clearAllMarkers();
      // Force an update of the model.
      m_model.recomputeExpressionStarts();
      m_model.sendModelChanged();
      if (m_editor != null)
        addNewMarkers();
    } // end if re-compute
  }

  private void addNewMarkers()
  {
    ExpressionDescriptor[] descs = m_model.getExpressionStartsAsArray();
    IResource file = getFile();
    HashMap newFoldingAnnotations = new HashMap();
    HashMap newFoldingAnnotationsMap = new HashMap();
    boolean foldAllExpressionsByDefault = false;

    // The fold-by-default preference is read only on the first build; later builds keep the state
    // that each fold had before.
    if (m_oldFoldingAnnotations == null)
    {
      // Fetch the fold-by-default setting from the preferences.
      // All expressions get folded (collapsed) if this setting is checked.
      foldAllExpressionsByDefault = JessEditorPlugin.getDefault()
          .getPreferenceStore().getBoolean(JessEditorPlugin.PREF_START_FOLDED);
    }

    for (int i = 0; i < descs.length; ++i)
    {
      try
      {
        ExpressionDescriptor desc = descs[i];

        if (this.shouldFoldExpression(desc))
        {
          ProjectionAnnotation ann = new ProjectionAnnotation();
          Position pos = makeFoldingPosition(desc);
          newFoldingAnnotations.put(ann, pos);
          // Label example: a defrule named MAIN::foo gives "defruleMAIN::foo". When two
          // expressions share a label, the later one replaces the earlier in the map.
          String label = desc.getConstructType() + desc.getConstructName();
          if (foldAllExpressionsByDefault)
          {
            ann.markCollapsed();
          }
          else if (m_oldFoldingAnnotationsMap.get(label) != null)
          {
            ProjectionAnnotation oldAnn = (ProjectionAnnotation) m_oldFoldingAnnotationsMap
                .get(label);
            if (oldAnn.isCollapsed())
              ann.markCollapsed();
            else
              ann.markExpanded();
          }
          newFoldingAnnotationsMap.put(label, ann);
        }

        if (desc.getErrorToken() != null)
        {
          JessToken badToken = desc.getErrorToken();
          String explanation = desc.getErrorMessage();
          int severity = IMarker.SEVERITY_ERROR;
          int errorCode = desc.getErrorCode();

          createOneMarker(badToken, explanation, file, severity, errorCode);
        }
        else if (desc.getErrorMessage() != null)
        {
          // The associated ParseException has no error token,
          // so invent one spanning the whole expression for the marker.
          String s = this.get(desc.getStart(), desc.getEnd() - desc.getStart());
          JessToken token = new JessToken(desc.getStart(), desc.getEnd(), 3, s);

          String explanation = desc.getErrorMessage();
          int severity = IMarker.SEVERITY_ERROR;
          int errorCode = desc.getErrorCode();

          createOneMarker(token, explanation, file, severity, errorCode);
        }

        // Each warning becomes its own marker with warning severity, next to any error marker for
        // the same expression.
        List warnings = desc.getWarnings();
        for (int j = 0; j < warnings.size(); j++)
        {
          ParseException warning = (ParseException) warnings.get(j);

          JessToken badToken = warning.getErrorToken();
          String explanation = warning.getMessage();
          int severity = IMarker.SEVERITY_WARNING;
          int errorCode = warning.getErrorCode();

          createOneMarker(badToken, explanation, file, severity, errorCode);
        } // end for (each warning)
      }
      catch (Exception e)
      {
        JessEditorPlugin.log(e);
      }
    } // end for (each descriptor)

    // We've built the new set of annotations and positions.
    // Now send them over to the AnnotationModel.
    Annotation[] annotations = new Annotation[newFoldingAnnotations.size()];
    newFoldingAnnotations.keySet().toArray(annotations);

    // m_editor is non-null here because this method runs only when an editor is attached.
    ProjectionAnnotationModel model = m_editor.getProjectionAnnotationModel();
    model.modifyAnnotations(m_oldFoldingAnnotations, newFoldingAnnotations, null);
    m_oldFoldingAnnotations = annotations;
    m_oldFoldingAnnotationsMap = newFoldingAnnotationsMap;
  }

  private Position makeFoldingPosition(ExpressionDescriptor desc)
  {
    try
    {
      // We make the next line (to the next expression) suck into this
      // fold if we can.
      int l1 = this.getLineOfOffset(desc.getStart());
      int l2 = this.getLineOfOffset(desc.getEnd());
      if (l2 + 1 < this.getNumberOfLines())
      {
        ++l2;
      }
      int offset = this.getLineOffset(l1);
      int length = this.getLineOffset(l2) - offset;
      return new Position(offset, length);
    }
    catch (BadLocationException e)
    {
      JessEditorPlugin.log(e);
    }
    // A bad location is logged and yields a null position.
    return null;
  }

  private boolean shouldFoldExpression(ExpressionDescriptor desc)
  {
    // Only these five construct types can fold, and only when their start and end fall on
    // different lines.
    String type = desc.getConstructType();
    if ("defrule".equals(type) || "deftemplate".equals(type)
        || "deffunction".equals(type) || "defquery".equals(type)
        || "deffacts".equals(type))
    {
      try
      {
        // Only fold expressions that go over more than one line
        int l1 = this.getLineOfOffset(desc.getStart());
        int l2 = this.getLineOfOffset(desc.getEnd());
        if (l1 != l2)
          return true;
        else
          return false;
      }
      catch (BadLocationException e)
      {
        JessEditorPlugin.log(e);
      }
    }
    return false;
  }

  private void createOneMarker(JessToken badToken, String explanation,
      IResource file, int severity, int errorCode) throws BadLocationException,
      CoreException
  {
    HashMap map = new HashMap();
    map.put(IMarker.SEVERITY, new Integer(severity));
    map.put(IMarker.MESSAGE, explanation);
    // getLineOfOffset is zero-based, so one is added to give the one-based line shown to users;
    // the character range uses the token's raw document offsets.
    map.put(IMarker.LOCATION, "line " + (this.getLineOfOffset(badToken.m_start) + 1));
    map.put(IMarker.CHAR_START, new Integer(badToken.m_start));
    map.put(IMarker.CHAR_END, new Integer(badToken.m_end));
    map.put(IMarker.LINE_NUMBER, new Integer(this
        .getLineOfOffset(badToken.m_start) + 1));
    map.put(JessEditorPlugin.ATTR_ERROR_CODE,
        new Integer(errorCode));
    MarkerUtilities.createMarker(file, map,
        JESS_PROBLEM_MARKER);
  }

  private void clearAllMarkers()
  {
    try
    {
      IResource file = getFile();
      if (file != null)
        file.deleteMarkers(JESS_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE);
    }
    catch (CoreException e)
    {
      JessEditorPlugin.log(e);
    }
  }

  /**
   * Returns null for non-file inputs and without an editor. A null input is logged and then also
   * yields null.
   */
  public IFile getFile()
  {
    if (m_editor == null)
      return null;
    IEditorInput input = m_editor.getEditorInput();
    if (input == null)
    {
      JessEditorPlugin.log(new Exception("Null EditorInput"));
    }
    if (input instanceof IFileEditorInput)
    {
      IFileEditorInput fInput = (IFileEditorInput) input;
      return fInput.getFile();
    }
    else
    {
      return null;
    }
  }

  public ExpressionDescriptor findDescriptor(int documentOffset)
  {
    ExpressionDescriptor[] descs = this.getExpressionStarts();
    // Relies on descriptors being in ascending start order so that the loop can stop at the first
    // start past the offset. Example: in "   (defrule foo => )\n", offset 0 finds the first start
    // 3 beyond it and returns null.
    for (int i = 0; i < descs.length; ++i)
    {
      ExpressionDescriptor desc = descs[i];
      if (desc.includes(documentOffset))
      {
        return desc;
      }
      else if (desc.getEnd() == documentOffset
          && documentOffset == this.getLength())
      {
        // Catch the case that the desired offset is the end of a defrule
        // which is at the very end of the file.
        return desc;
      }
      else if (desc.getEnd() == documentOffset
          && desc.getErrorToken() != null
          && desc.getErrorToken().m_end == desc.getEnd())
      {
        // Catch the case that the error is at the very end of the defrule, so
        // that
        // placing the cursor at the end of the file gives the correct
        // expression
        // start, even though there is an error "expression End" that isn't
        // included
        // in that expression's normal span.
        return desc;
      }
      else if (desc.getStart() > documentOffset)
      {
        break;
      }
    }
    return null;
  }

  public JessToken findTokenBeingCompleted(int offset)
  {
    try
    {
      IRegion lineInfo = this.getLineInformationOfOffset(offset);
      String line = this.get(lineInfo.getOffset(), lineInfo.getLength());
      // Only the caret's line is tokenized, so token offsets begin relative to that line and are
      // shifted into document offsets below.
      Tokenizer tokens = new ReaderTokenizer(new StringReader(line), true);
      JessToken lastToken = null;
      do
      {
        JessToken nextToken = tokens.nextToken();
        moveTokenIntoRegion(lineInfo, nextToken);
        if (offsetInside(nextToken, offset))
        {
          return nextToken;
        }
        // Tokens are in order, so once one starts past the offset no later token can contain it.
        if (nextToken.m_start > offset)
        {
          break;
        }
        lastToken = nextToken;
      } while (lastToken.m_ttype != JessToken.EOF);
    }
    catch (BadLocationException e)
    {
      JessEditorPlugin.log(e);
    }
    catch (JessException e)
    {
      JessEditorPlugin.log(e);
    }
    return null;
  }

  private void moveTokenIntoRegion(IRegion info, JessToken token)
  {
    // Changes the token in place, so the caller gets document offsets rather than line offsets.
    token.m_start += info.getOffset();
    token.m_end += info.getOffset();
  }

  private boolean offsetInside(JessToken token, int offset)
  {
    // A token counts when start < offset <= end, so an offset just after its last character
    // matches. Example: in "  a  1", token "a" spans 2..3, so offset 3 matches it and offset 4
    // does not.
    if (token == null || token.m_start >= offset || token.m_end < offset)
      return false;
    else
      return true;
  }

  public void setEditor(JessEditor editor)
  {
    // Without an editor, rebuilds skip markers and folding, which lets the model be used on its
    // own.
    m_editor = editor;
  }

  public JessEditor getEditor()
  {
    return m_editor;
  }

  public void addJessModelListener(JessModelListener jml)
  {
    m_model.addJessModelListener(jml);
  }

  public void removeJessModelListener(JessModelListener jml)
  {
    m_model.removeJessModelListener(jml);
  }

  public JessModel getModel()
  {
    return m_model;
  }

} // end class JessDocument
