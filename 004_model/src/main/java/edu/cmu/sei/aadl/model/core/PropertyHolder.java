/*
 * Named element that serves as the common supertype of classifiers, features, connections and flow
 * specs.
 */
package edu.cmu.sei.aadl.model.core;

public interface PropertyHolder extends NamedElement {
}
