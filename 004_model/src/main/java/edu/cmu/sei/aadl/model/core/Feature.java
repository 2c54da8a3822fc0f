package edu.cmu.sei.aadl.model.core;

/**
 * Property holder that component types contain in their "feature" list.
 */
public interface Feature extends PropertyHolder {
}
