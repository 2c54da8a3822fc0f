/*
 * Empty subclass; every persistent accessor is inherited from _Auctionitem.
 */
package cmu.sei.ORM.model;

public class Auctionitem extends _Auctionitem {

}
