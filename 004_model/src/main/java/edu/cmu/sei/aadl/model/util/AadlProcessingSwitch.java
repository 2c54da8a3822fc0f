package edu.cmu.sei.aadl.model.util;

/** A switch over the whole AADL model that the package switches can be joined to. */
public class AadlProcessingSwitch {
}
