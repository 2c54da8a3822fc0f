/*
 * Adds no members to ModeMember; PropertySwitch dispatches it as class id 1.
 */
package edu.cmu.sei.aadl.model.property;

import edu.cmu.sei.aadl.model.core.ModeMember;

public interface PropertyAssociation extends ModeMember {
}
