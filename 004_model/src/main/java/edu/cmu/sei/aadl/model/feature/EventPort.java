/*
 * Port subtype adding no members, made concrete in FeaturePackage.
 */
package edu.cmu.sei.aadl.model.feature;

public interface EventPort extends Port {
}
