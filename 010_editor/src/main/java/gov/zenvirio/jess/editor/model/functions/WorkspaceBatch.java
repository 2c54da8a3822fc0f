/*
 * Provides a Jess batch function for a workspace file. It records the file's parent directory when
 * constructed. On each call it resolves a relative path argument against that directory and hands
 * the absolute path to the engine's batch.
 */
package gov.zenvirio.jess.editor.model.functions;

import java.io.File;

import jess.Context;
import jess.JessException;
import jess.Rete;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/**
 * Jess "batch" function that resolves relative paths against the directory
 * of the given workspace file.
 */
public class WorkspaceBatch implements Userfunction
{
  /**
   * Falls back to the user's home directory when the workspace file has no local location.
   */
  protected File m_directory = new File(System.getProperty("user.home"));

  public WorkspaceBatch(IFile file)
  {
    IPath location = file.getLocation();
    if (location != null)
    {
      File javaFile = location.toFile();
      if (javaFile != null)
      {
        m_directory = javaFile.getParentFile();
      }
    }
  }
  
  public String getName()
  {
    return "batch";
  }
  
  public Value call(ValueVector vv, Context context) throws JessException
  {
    Rete engine = context.getEngine();

    String filePath = vv.get(1).stringValue(context);

    File file = new File(filePath);
    if (!file.isAbsolute())
    {
      file = new File(m_directory, filePath);
    }

    return engine.batch(file.getAbsolutePath());
  }
}
