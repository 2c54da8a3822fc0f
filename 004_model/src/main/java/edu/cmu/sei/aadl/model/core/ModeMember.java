package edu.cmu.sei.aadl.model.core;

/**
 * Marker under AObject shared by connections and subcomponents; it declares no members.
 */
public interface ModeMember extends AObject {
}
