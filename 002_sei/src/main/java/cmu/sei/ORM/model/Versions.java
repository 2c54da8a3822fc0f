/*
 * Adds no members; every accessor is inherited from _Versions.
 */
package cmu.sei.ORM.model;

public class Versions extends _Versions {

}
