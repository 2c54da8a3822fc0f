package gov.zenvirio.jess.debug.monitoring;

import java.util.EventListener;

/**
 * Listen for network protocol message events.
 *  
 */
public interface ProtocolListener extends EventListener
{

  /**
   * A message was received by the JESS VM with the given data.
   */
  public void messageSent(ProtocolEvent event);

  /**
   * A message was sent by the JESS VM with the given data.
   */
  public void messageReceived(ProtocolEvent event);

}
