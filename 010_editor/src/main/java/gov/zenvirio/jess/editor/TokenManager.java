/*
 * Hands out one Token per colour preference key and recolours handed-out tokens when their
 * preference changes. Colours are cached per RGB value so that keys with equal values share one
 * Color, and dispose frees all of them.
 */
package gov.zenvirio.jess.editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Keeps one token per colour preference key, coloured from the key's "r,g,b" value, and recolours
 * it when the preference changes. Colours are shared per RGB and freed in dispose.
 */
public class TokenManager implements ITokenManager
{
  private final IPreferenceStore m_store;
  /**
   * Maps each preference key to its token, so every caller asking for the same key gets the same
   * instance.
   */
  private final Map m_tokens = new HashMap();
  /**
   * Maps each RGB to its Color; RGB compares by its components, so two keys set to the same value
   * share one entry.
   */
  private final Map m_colors = new HashMap();

  public TokenManager(IPreferenceStore store)
  {
    m_store = store;
  }

  public IToken getToken(String prefKey)
  {
    Token token = (Token) m_tokens.get(prefKey);
    if (token == null)
    {
      // Created on first request only; later preference changes update this same instance through
      // setData.
      token = new Token(getAttribute(prefKey));
      m_tokens.put(prefKey, token);
    }
    return token;
  }

  private TextAttribute getAttribute(String prefKey)
  {
    // StringConverter.asRGB parses the stored "r,g,b" text, for example "0,0,255" gives
    // RGB(0,0,255).
    return new TextAttribute(getColor(StringConverter.asRGB(m_store.getString(prefKey))));
  }

  public Color getColor(RGB rgb)
  {
    Color color = (Color) m_colors.get(rgb);
    if (color == null)
    {
      color = new Color(rgb);
      m_colors.put(rgb, color);
    }
    return color;
  }

  public void handlePreferenceStoreChanged(PropertyChangeEvent event)
  {
    Token token = (Token) m_tokens.get(event.getProperty());
    // Keys that were never requested through getToken have no token and are ignored here.
    if (token != null)
      token.setData(getAttribute(event.getProperty()));
  }

  public void dispose()
  {
    for (Iterator it = m_colors.values().iterator(); it.hasNext();)
      ((Color) it.next()).dispose();
    // Cleared so that a later getColor allocates a fresh Color instead of returning a disposed
    // one.
    m_colors.clear();
  }
}
