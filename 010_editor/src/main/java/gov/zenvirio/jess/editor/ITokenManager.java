package gov.zenvirio.jess.editor;

import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Hands out the colouring tokens, one per colour preference key, and the colours they use.
 */
public interface ITokenManager
{
  public IToken getToken(String prefKey);

  public Color getColor(RGB rgb);

  public void handlePreferenceStoreChanged(PropertyChangeEvent event);

  public void dispose();
}
