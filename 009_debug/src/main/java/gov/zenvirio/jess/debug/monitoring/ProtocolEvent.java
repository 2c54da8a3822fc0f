package gov.zenvirio.jess.debug.monitoring;

import gov.zenvirio.jess.debug.model.JessDebugElement;

import java.util.EventObject;

/**
 * A message has been sent to or received from a Jess remote VM.
 *  
 */
public class ProtocolEvent extends EventObject
{

  /**
   * The direction of the message recieved.
   */
  public final static int RECEIVE = 0;
  /**
   * The direction of the messaged sent.
   */
  public final static int SEND = 1;

  /**
   * Meant to hold RECEIVE or SEND, but any int given is stored unchecked.
   */
  private final int m_direction;

  private final String m_data;

  private final long m_time;

  /**
   * Create a new protocol event.
   * 
   * @param source
   *          the process where the event originated
   * @param data
   *          the data that was sent or recieved
   * @param direction
   *          the direction of the messaged (RECEIVE or SEND)
   * @param time
   *          the time, in milliseconds since January 1, 1970, that the message
   *          was sent/received
   */
  public ProtocolEvent(JessDebugElement source, String data, int direction, long time)
  {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);
    m_direction = direction;
    m_data = data;
    m_time = time;
  }
  
  /**
   * Create a new protocol event with the current time.
   * @param source the process where the event originated
   * @param data the data that was sent or recieved
   * @param direction the direction of the messaged (RECEIVE or SEND)
   */
  public ProtocolEvent(JessDebugElement source, String data, int direction)
  {
    // The time is taken when this event is built.
    this(source, data, direction, System.currentTimeMillis());
  }

  /**
   * Get the data of the message.
   * 
   * @return the data of the message.
   */
  public String getData()
  {
    return m_data;
  }

  /**
   * Get the direction of the message.
   * 
   * @return the direction of the message,
   *         e.g. {@link ProtocolEvent#RECEIVE} or {@link ProtocolEvent#SEND}
   */
  public int getDirection()
  {
    return m_direction;
  }
  
  /**
   * Get the time that the message was sent/received.
   * @return the time, in milliseconds since January 1, 1970
   */
  public long getTime()
  {
    return m_time;
  }
  
  public final static String ACTIVATION = "ACTIVATION";
  public final static String AGENDA = "AGENDA";
  
  /**
   * Get the type of the message.
   * Return ACTIVATION or AGENDA for messages starting with them, otherwise the whole message.
   * @return the type of the message.
   */
  public String getType()
  {
    // Prefix test, checked in this order: "AGENDA x" gives AGENDA, and "ACTIVATIONS" gives
    // ACTIVATION too. Any other message returns its whole text, so a type can be any string. Null
    // data throws NullPointerException here.
    if (m_data.startsWith(ACTIVATION)) return ACTIVATION;
    if (m_data.startsWith(AGENDA)) return AGENDA;
    return m_data;
  }
}
