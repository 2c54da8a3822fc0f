/*
 * Concrete FlowSpec subtype that declares no members of its own.
 */
package edu.cmu.sei.aadl.model.flow;

public interface FlowSinkSpec extends FlowSpec {
}
