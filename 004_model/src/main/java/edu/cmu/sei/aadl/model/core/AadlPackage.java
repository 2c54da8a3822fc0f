/*
 * Named element with no members, made concrete by CorePackage's AadlPackageImpl.
 */
package edu.cmu.sei.aadl.model.core;

public interface AadlPackage extends NamedElement {
}
