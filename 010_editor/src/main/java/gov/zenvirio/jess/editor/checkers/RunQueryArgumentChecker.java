package gov.zenvirio.jess.editor.checkers;

import jess.ArgumentChecker;
import jess.Defquery;
import jess.ErrorSink;
import jess.Funcall;
import jess.JessToken;
import jess.Rete;

/**
 * Warns when the query named as first argument is not yet defined in the engine that receives
 * the document's parsed rules and queries.
 */
public class RunQueryArgumentChecker implements ArgumentChecker
{
    private final Rete m_engine;

    public RunQueryArgumentChecker(Rete engine)
    {
        m_engine = engine;
    }

    @Override
    public boolean check(Funcall f, JessToken tok, ErrorSink errorSink)
    {
        if (f.size() == 1 && tok.isLexeme())
        {
            if (m_engine.findDefrule(tok.m_sval) instanceof Defquery)
                return true;
            errorSink.warning("Jesp.parseFuncall", "No such query", null, 2, tok);
            return false;
        }
        return true;
    }
}
