package gov.zenvirio.jess.editor.checkers;

import jess.ArgumentChecker;
import jess.ErrorSink;
import jess.Funcall;
import jess.JessToken;

/**
 * Warns when the target of "call" is a symbol that names no class. Only a symbol target is a
 * class name (a static call); variables and nested calls hold objects and pass.
 */
public class CallArgumentChecker implements ArgumentChecker
{
    @Override
    public boolean check(Funcall f, JessToken tok, ErrorSink errorSink)
    {
        if (f.size() == 1 && tok.isLexeme())
        {
            try
            {
                errorSink.getEngine().findClass(tok.m_sval);
            }
            catch (ClassNotFoundException cnfe)
            {
                errorSink.warning("Jesp.parseFuncall", "No such class", null, 2, tok);
                return false;
            }
        }
        return true;
    }
}
