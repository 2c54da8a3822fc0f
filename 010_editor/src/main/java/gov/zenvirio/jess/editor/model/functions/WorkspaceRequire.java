/*
 * Implements a require-style function that loads a feature's source file only when the engine does
 * not yet define that feature. The feature comes from the first argument. The file comes from an
 * optional second argument, or else from the feature name plus .clp, so feature utils gives
 * utils.clp. A relative name is resolved against the directory inherited from WorkspaceBatch.
 * Loading goes through the model's document processing rather than the engine's batch, and the
 * feature value is returned either way.
 */
package gov.zenvirio.jess.editor.model.functions;

import gov.zenvirio.jess.editor.JessEditorPlugin;
import gov.zenvirio.jess.editor.model.JessModel;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import jess.Context;
import jess.JessException;
import jess.Rete;
import jess.Value;
import jess.ValueVector;

import org.eclipse.core.resources.IFile;

public class WorkspaceRequire extends WorkspaceBatch
{
  private String m_name;
  
  public WorkspaceRequire(IFile file, String name)
  {
    super(file);
    m_name = name;
  }

  public Value call(ValueVector vv, Context context) throws JessException
  {
    Value featureValue = vv.get(1).resolveValue(context);
    String feature = featureValue.stringValue(context);

    String filename;
    if (vv.size() > 2)
    {
      filename = vv.get(2).stringValue(context);
    }
    else
    {
      filename = new StringBuffer(String.valueOf(feature)).append(".clp").toString();
    }

    File file = new File(filename);
    Rete engine = context.getEngine();

    if (!engine.isFeatureDefined(feature))
    {
      if (!file.isAbsolute())
      {
        file = new File(m_directory, filename);
      }
      load(engine, file);
    }

    return featureValue;
  }
  
  private void load(Rete engine, File file) throws JessException
  {
    FileReader reader = null;

    try
    {
      reader = new FileReader(file);
      ArrayList starts = new ArrayList();
      JessModel.processDocument(engine, reader, starts);
    }
    catch (IOException ioe)
    {
      // Only the instance named require reports a read failure; under any other name the error is
      // dropped and the call still returns the feature value.
      if (m_name.equals("require"))
      {
        throw new JessException("require", "Error reading file", ioe);
      }
    }
    finally
    {
      try
      {
        if (reader != null)
        {
          reader.close();
        }
      }
      catch (IOException e)
      {
        JessEditorPlugin.log(e);
      }
    }
  }

  public String getName()
  {
    return m_name;
  }
}
