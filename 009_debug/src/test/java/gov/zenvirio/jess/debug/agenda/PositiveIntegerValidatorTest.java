/*
 * Checks each answer PositiveIntegerValidator gives: null for a valid value, then messages for
 * empty, non-integer, zero, and 3000000000, which exceeds the int range.
 */
package gov.zenvirio.jess.debug.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PositiveIntegerValidatorTest {
    @Test
    public void acceptsOnlyPositiveIntegersInIntRange() {
        PositiveIntegerValidator v = new PositiveIntegerValidator();
        assertNull(v.isValid("12"));
        assertEquals("Empty string", v.isValid(""));
        assertEquals("Not an integer", v.isValid("1.5"));
        assertEquals("Not positive", v.isValid("0"));
        assertEquals("Invalid integer", v.isValid("3000000000"));
    }
}
