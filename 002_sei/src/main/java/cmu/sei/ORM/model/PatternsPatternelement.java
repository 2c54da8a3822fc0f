/*
 * Empty subclass inheriting every member from _PatternsPatternelement.
 */
package cmu.sei.ORM.model;

public class PatternsPatternelement extends _PatternsPatternelement {

}
