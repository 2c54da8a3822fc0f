/*
 * Checks that the single argument of its call names a class assignable to jess.Userfunction. The
 * base class first confirms that the name resolves, and it warns and returns false on its own
 * failures. This class then loads the class again and tests assignability. The jess.Userfunction
 * Class is resolved by reflection on first use and cached in a static field that all instances
 * share.
 */
package gov.zenvirio.jess.editor.checkers;

import jess.ErrorSink;
import jess.Funcall;
import jess.JessToken;

public class LoadFunctionArgumentChecker extends ClassNameArgumentChecker
{
    public LoadFunctionArgumentChecker()
    {
        // Index 1 means the check runs when the funcall holds only one element, so tok is its
        // first argument.
        super(1);
    }

    /**
     * Filled on the first successful check and shared by every instance.
     */
    static Class userfunctionClass;
    
    @Override
    public boolean check(Funcall f, JessToken tok, ErrorSink errorSink)
    {
        // With any other size, the token is accepted without a check.
        if (f.size() == 1)
        {
            if (super.check(f, tok, errorSink))
            {
                if (tok.isLexeme())
                {
                    try
                    {
                        // The name resolved in the base check. A ClassNotFoundException here
                        // therefore returns true and adds no second warning.
                        Class clazz = errorSink.getEngine().findClass(tok.m_sval);
                        Class c = userfunctionClass;
                        if (c == null)
                        {
                            try
                            {
                                c = Class.forName("jess.Userfunction");
                            }
                            catch (ClassNotFoundException e)
                            {
                                // A missing jess.Userfunction becomes an Error, which propagates
                                // out of check.
                                throw new NoClassDefFoundError(e.getMessage());
                            }
                            userfunctionClass = c;
                        }
                        // Subclasses and implementers of jess.Userfunction both pass.
                        if (!c.isAssignableFrom(clazz))
                        {
                            errorSink.warning("Jesp.parseFuncall",
                                              "Class is not a Userfunction",
                                              null, 1, tok);
                            return false;
                        }
                    }
                    catch (ClassNotFoundException cnfe)
                    {
                        // Already checked this in the super's test
                        return true;
                    }
                }
            }
        }
        return true;
    }



}
