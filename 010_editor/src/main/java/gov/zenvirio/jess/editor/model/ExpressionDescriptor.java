package gov.zenvirio.jess.editor.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jess.JessException;
import jess.JessToken;
import jess.Named;
import jess.ParseException;

/**
 * A class describing the expression found in a Jess document that starts at a particular
 * character number.
 */
public class ExpressionDescriptor {
	// The token at which the parser found the error, or null if no error.
	private JessToken m_errorToken;
	// The tokens the parser expected to find at the error location, or null.
	private String[]  m_alternatives;
	// The deftemplate, deffunction, defrule or defclass, or null.
	private Named     m_construct;
	// The start position of the expression in the document.
	private int       m_start;
	// The end position of the expression in the document.
	private int       m_end;
	// The error message, or null if no error.
	private String    m_errorMessage;
	// Any warning messages.
	private List      m_warnings;
	// The error code from ParseException, or 0 if not set.
	private int       m_errorCode = 0;
	
	/**
	 * Construct an expression descriptor for a valid expression defining a deffact,
	 * deffunction, defrule or defclass.
	 * @param start the character position of the start of the expression.
	 * @param construct the deffact, deffunction, defrule or defclass.
	 */
	public ExpressionDescriptor(int start,
								Named construct) {
		m_start = start;
		setConstruct(construct);
	}

	/**
	 * Construct an expression descriptor for a parse exception.
	 * @param start the character position of the start of the expression.
	 * @param e the parse exception.
	 */
	public ExpressionDescriptor(int start, 
								ParseException e) {
		// A parse error can still carry a partly built construct, so the name and type may be
		// non-null even when an error is recorded.
		this(start, e.getConstruct());
		setErrorToken(e.getErrorToken());
		setErrorMessage(e.getMessage());
		setAlternatives(e.getAlternatives());
		setErrorCode(e.getErrorCode());
	}

	/**
	 * Construct an expression descriptor for an unparsable piece of
	 * the document.
	 * @param start the character position of the start of the expression.
	 */
	public ExpressionDescriptor(int start) {
		// Only the start is set. The construct stays null, so getConstructName and toString return
		// null, and the end stays 0 until setEnd is called.
		m_start = start;
	}

	/**
	 * Construct an expression descriptor when a JessException occurs.
	 * @param start the character position of the start of the expression.
	 * @param e the exception whose message becomes the error message.
	 */
	public ExpressionDescriptor(int start, JessException e) {
		this(start);
		setErrorMessage(e.getMessage());
	}
	
	public int getEnd() {
		return m_end;
	}

	public void setEnd(int end) {
		this.m_end = end;
	}

	public void setErrorMessage(String errorMessage) {
		this.m_errorMessage = errorMessage;
	}

	public void setAlternatives(String[] alternatives) {
		this.m_alternatives = alternatives;
	}

	public void setErrorToken(JessToken errorToken) {
		this.m_errorToken = errorToken;
	}

	public void setConstruct(Named construct) {
		this.m_construct = construct;
	}

	public JessToken getErrorToken() {
		return m_errorToken;
	}
	
	public int getStart() {
		return m_start;
	}
	
	public String getErrorMessage() {
		return m_errorMessage;
	}

	public String[] getAlternatives() {
		return m_alternatives;
	}

	/**
	 * Returns the name of the construct.  For example, if the construct is a deftemplate
	 * named Person, this function would return "Person". If there is no construct,
	 * this function returns null.
	 * @return the name of the construct.
	 */
	public String getConstructName() {
		return m_construct == null ? null : m_construct.getName();
	}
	
	/**
	 * Gets the kind of construct defined.  For example, if this expression was "(defrule foo ...)"
	 * it would return "defrule".
	 * @return the kind of construct (defrule, defclass, etc.) 
	 */
	public String getConstructType() {
		return m_construct == null ? null : m_construct.getConstructType();
	}
	
	/**
	 * Shows the construct name.
	 * @return the construct name.
	 */
	public String toString() {
		// Returns null for descriptors without a construct, such as errors, function calls and end
		// of input.
		return getConstructName();
	}

	/**
	 * Gets the specific deffact, deffunction, defrule or defclass object defined, 
	 * or null if the expression defined no construct.
	 * @return the the specific deffact, deffunction, defrule or defclass object.
	 */
	public Named getConstruct() {
		return m_construct;
	}
	
	/**
	 * True if documentOffset is within this descriptor.
	 * @param documentOffset the offset in the document.
	 * @return true if documentOffset is in this construct.
	 */
	public boolean includes(int documentOffset) {
		// The range is half-open. For example, start 10 and end 25 include offsets 10 through 24
		// but not 25. While the end is still 0, no non-negative offset is included.
		if (m_start <= documentOffset && m_end > documentOffset)
			return true;
		return false;
	}
	
	/**
	 * Returns the error code, from ParseException.
	 * @return the error code set by ParseException, or 0 if not used.
	 */
	public int getErrorCode() {
		return m_errorCode;
	}
	
	/**
	 * Sets the error code, originating from ParseException.
	 * @param code the error code.
	 */
	public void setErrorCode(int code) {
		m_errorCode = code;
	}
	
	/**
	 * Returns the list of warnings associated with this expression.
	 * @return the list of warnings.
	 */
	public List getWarnings() {
		// Returns null until setWarnings is called. Otherwise it returns the stored list itself,
		// not a copy.
		return m_warnings;
	}
	
	/**
	 * Sets the warnings associated with this expression.
	 * @param warnings the new list of warnings.
	 */
	public void setWarnings(List warnings) {
		// The list is copied because the parser clears its own warning list after each expression.
		// A null argument throws NullPointerException.
		m_warnings = new ArrayList(warnings);
	}
	
	/**
	 * This provides a string of debugging information about this expression.
	 * @return debugging information in the form of a string.
	 */
	public String debugDisplay() {
		// With no construct this prints "Name: null". Alternatives and the error token appear only
		// when set.
		StringBuffer buffer = new StringBuffer(
				new StringBuffer("Name: ").append(getConstructName()).append("\n").toString());
		if (m_alternatives != null) {
			buffer.append(
					new StringBuffer("Alts: ").append(Arrays.asList(m_alternatives)).toString());
			buffer.append("\n");
		}
		if (m_errorToken != null) {
			buffer.append(
					new StringBuffer("Error: ").append(m_errorToken).toString());
			buffer.append("\n");
		}
		buffer.append(
				new StringBuffer("Start, end: ").
					append(m_start).append(", ").append(m_end).toString());
		buffer.append("\n");
		return buffer.toString();
	}
}
