/*
 * Adds nothing to _Auctionuser; all accessors come from that superclass.
 */
package cmu.sei.ORM.model;

public class Auctionuser extends _Auctionuser {

}
