/*
 * Empty subclass; every accessor is inherited from _PatternsDependency.
 */
package cmu.sei.ORM.model;

public class PatternsDependency extends _PatternsDependency {

}
