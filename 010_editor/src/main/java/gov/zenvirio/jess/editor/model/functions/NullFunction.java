package gov.zenvirio.jess.editor.model.functions;

import jess.Context;
import jess.Funcall;
import jess.Userfunction;
import jess.Value;
import jess.ValueVector;

/**
 * Stands in for a built-in function while a document is parsed: it keeps the name and does
 * nothing, so kept functions that run cannot cause side effects through it.
 */
public class NullFunction implements Userfunction
{
  private final String m_name;

  public NullFunction(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public Value call(ValueVector vv, Context context)
  {
    return Funcall.NIL;
  }
}
