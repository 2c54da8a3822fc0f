/*
 * Empty subclass whose properties and relationships all come from _Bid.
 */
package cmu.sei.ORM.model;

public class Bid extends _Bid {

}
