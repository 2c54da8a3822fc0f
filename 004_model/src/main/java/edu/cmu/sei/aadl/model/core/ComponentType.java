/*
 * Classifier that holds feature and flowSpec containment lists in CorePackage.
 */
package edu.cmu.sei.aadl.model.core;

public interface ComponentType extends ComponentClassifier {
}
