/*
 * Adds nothing; every member comes from _PatternsRefinement.
 */
package cmu.sei.ORM.model;

public class PatternsRefinement extends _PatternsRefinement {

}
