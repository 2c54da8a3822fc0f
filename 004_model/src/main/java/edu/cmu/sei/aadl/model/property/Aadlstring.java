/*
 * Property type subtype that declares no members of its own.
 */
package edu.cmu.sei.aadl.model.property;

public interface Aadlstring extends PropertyType {
}
