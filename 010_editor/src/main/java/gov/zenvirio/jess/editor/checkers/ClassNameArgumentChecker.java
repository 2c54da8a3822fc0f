/*
 * A Jess parser argument checker that warns when a class-name argument cannot be found, cannot be
 * linked, or is not public. check acts only when the funcall holds exactly m_index elements,
 * meaning tok is the argument for that slot. Variables pass unchecked, because their value is
 * unknown at parse time. Any other non-lexeme token is reported as invalid.
 */
package gov.zenvirio.jess.editor.checkers;

import java.lang.reflect.Modifier;

import jess.ArgumentChecker;
import jess.ErrorSink;
import jess.Funcall;
import jess.JessToken;

public class ClassNameArgumentChecker implements ArgumentChecker
{
    private int m_index;

    public ClassNameArgumentChecker(int index)
    {
        m_index = index;
    }

    @Override
    public boolean check(Funcall f, JessToken tok, ErrorSink errorSink)
    {
        // The else below pairs with the isLexeme test. For any other size, the method falls
        // through to true.
        if (f.size() == m_index)
            if (tok.isLexeme())
            {
                try
                {
                    Class clazz = errorSink.getEngine().findClass(tok.m_sval);
                    // A non-public class gets a warning but still returns true. Only lookup and
                    // linkage failures return false.
                    if (!Modifier.isPublic(clazz.getModifiers())) {
                        errorSink.warning("Jesp.parseFuncall",
                                          "Class is not public",
                                          null, 2, tok);
                    }
                }
                catch (ClassNotFoundException cnfe)
                {
                    errorSink.warning("Jesp.parseFuncall",
                                      "No such class",
                                      null, 2, tok);
                    return false;
                }
                catch (LinkageError le)
                {
                    errorSink.warning("Jesp.parseFuncall", "Can't load " 
                                      + le.getMessage(), null, 2, tok);
                    return false;
                }
            }
            else if (!tok.isVariable())
            {
                errorSink.warning("Jesp.parseFuncall", "Invalid argument", null, 1, tok);
                return false;
            }
        return true;
    }

}
