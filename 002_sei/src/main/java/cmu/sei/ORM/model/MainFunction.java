/*
 * Empty subclass; behavior comes entirely from _MainFunction.
 */
package cmu.sei.ORM.model;

public class MainFunction extends _MainFunction {

}
