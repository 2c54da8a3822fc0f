/*
 * Classifier that holds subcomponent and connection containment lists in CorePackage.
 */
package edu.cmu.sei.aadl.model.core;

public interface ComponentImpl extends ComponentClassifier {
}
