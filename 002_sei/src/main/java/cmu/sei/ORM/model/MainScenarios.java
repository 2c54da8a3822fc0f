/*
 * Empty subclass whose members all come from _MainScenarios.
 */
package cmu.sei.ORM.model;

public class MainScenarios extends _MainScenarios {

}
