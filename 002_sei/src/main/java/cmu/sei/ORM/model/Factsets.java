/*
 * Inherits every member from _Factsets and declares none itself.
 */
package cmu.sei.ORM.model;

public class Factsets extends _Factsets {

}
