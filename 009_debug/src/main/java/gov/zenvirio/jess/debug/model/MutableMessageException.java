package gov.zenvirio.jess.debug.model;

/**
 * An exception whose message can be set after it is created.
 */
class MutableMessageException
extends RuntimeException
{
	/**
	 * Starts empty, so getMessage returns "" rather than null until setMessage is called.
	 */
	private String m_message = "";
	
	public String getMessage() { return m_message; }
	public void setMessage(String message) { m_message = message; }
}
