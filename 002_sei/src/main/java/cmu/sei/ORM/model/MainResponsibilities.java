/*
 * Empty subclass inheriting every accessor from _MainResponsibilities.
 */
package cmu.sei.ORM.model;

public class MainResponsibilities extends _MainResponsibilities {

}
