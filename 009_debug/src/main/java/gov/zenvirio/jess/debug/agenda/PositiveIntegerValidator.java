/*
 * Validates the agenda count dialog input: it returns null for a positive integer and an error
 * message otherwise.
 */
package gov.zenvirio.jess.debug.agenda;

import jess.ReaderTokenizer;

import org.eclipse.jface.dialogs.IInputValidator;

class PositiveIntegerValidator implements IInputValidator {
    PositiveIntegerValidator() {
    }

    public String isValid(String newText) {
        String message = null;
        if (newText.equals("")) {
            message = "Empty string";
        } else if (!ReaderTokenizer.isAnInteger(newText)) {
            message = "Not an integer";
        } else {
            // Text that passes the Jess integer test can still be too large for an int; parseInt
            // then throws, and the catch reports "Invalid integer".
            try {
                // Zero and negative values are rejected, so "0" gives "Not positive".
                if (Integer.parseInt(newText) <= 0) {
                    message = "Not positive";
                }
            } catch (NumberFormatException nfe) {
                message = "Invalid integer";
            }
        }
        return message;
    }
}
