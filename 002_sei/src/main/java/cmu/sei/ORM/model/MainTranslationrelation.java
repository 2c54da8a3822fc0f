/*
 * Empty subclass; every accessor is inherited from _MainTranslationrelation.
 */
package cmu.sei.ORM.model;

public class MainTranslationrelation extends _MainTranslationrelation {

}
