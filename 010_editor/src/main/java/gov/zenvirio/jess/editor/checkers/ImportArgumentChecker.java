/*
 * Checks the single argument of "import" while a document is parsed. A name ending in ".*" is a
 * package: it passes if a boot-layer module contains it or the engine's class loader finds it as a
 * resource. Any other name must load as a class through the engine.
 */
package gov.zenvirio.jess.editor.checkers;

import jess.ArgumentChecker;
import jess.ErrorSink;
import jess.Funcall;
import jess.JessToken;

/**
 * Warns when "import" names a class that cannot be loaded, or a package ("a.b.*") that neither a
 * runtime module nor the engine's class loader holds.
 */
public class ImportArgumentChecker implements ArgumentChecker
{
    @Override
    public boolean check(Funcall f, JessToken tok, ErrorSink errorSink)
    {
        // Only a single lexeme argument is checked; any other shape passes unchanged.
        if (f.size() == 1 && tok.isLexeme())
        {
            String name = tok.m_sval;
            if (name.endsWith(".*"))
            {
                // Drops the trailing ".*", so "a.b.*" becomes "a.b".
                String pkg = name.substring(0, name.length() - 2);
                // A package of any boot-layer module passes without consulting the engine's class
                // loader.
                for (Module module : ModuleLayer.boot().modules())
                    if (module.getPackages().contains(pkg))
                        return true;
                ClassLoader loader = errorSink.getEngine().getClassLoader();
                // Looks up the package as a directory path, so "a.b" is searched as "a/b".
                if (loader.getResource(pkg.replace('.', '/')) == null)
                {
                    errorSink.warning("Jesp.parseFuncall", "No such package", null, 2, tok);
                    return false;
                }
            }
            else
            {
                try
                {
                    errorSink.getEngine().findClass(name);
                }
                catch (ClassNotFoundException cnfe)
                {
                    errorSink.warning("Jesp.parseFuncall", "No such class", null, 2, tok);
                    return false;
                }
            }
        }
        return true;
    }
}
