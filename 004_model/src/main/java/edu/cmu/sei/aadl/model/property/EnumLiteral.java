/*
 * Named element subtype that declares no members beyond its name.
 */
package edu.cmu.sei.aadl.model.property;

import edu.cmu.sei.aadl.model.core.NamedElement;

public interface EnumLiteral extends NamedElement {
}
