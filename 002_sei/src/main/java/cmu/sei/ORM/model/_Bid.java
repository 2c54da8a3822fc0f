/*
 * Persistent bid holding an amount, a timestamp and a buy-now flag, plus links to one auction
 * item, one user and a list of auction items; reads and writes go through the inherited name-keyed
 * property store.
 */
package cmu.sei.ORM.model;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Bid extends CayenneDataObject {

    public static final String AMOUNT_PROPERTY = "amount";
    public static final String DATETIME_PROPERTY = "datetime";
    /**
     * The buy-now flag is typed as String, not Boolean, so callers compare text values.
     */
    public static final String IS_BUY_NOW_PROPERTY = "isBuyNow";

    public static final String AUCTIONITEM_ARRAY_PROPERTY = "auctionitemArray";
    public static final String TO_AUCTIONITEM_PROPERTY = "toAuctionitem";
    public static final String TO_AUCTIONUSER_PROPERTY = "toAuctionuser";

    public static final String ID_PK_COLUMN = "id";

    /**
     * Amount is a boxed Float; null means unset, and unboxing it directly would throw
     * NullPointerException.
     */
    public void setAmount(Float amount) {
        writeProperty("amount", amount);
    }
    public Float getAmount() {
        return (Float)readProperty("amount");
    }
    public void setDatetime(Date datetime) {
        writeProperty("datetime", datetime);
    }
    public Date getDatetime() {
        return (Date)readProperty("datetime");
    }
    public void setIsBuyNow(String isBuyNow) {
        writeProperty("isBuyNow", isBuyNow);
    }
    public String getIsBuyNow() {
        return (String)readProperty("isBuyNow");
    }
    /**
     * Links go both ways: the added item's reverse relationship is updated too.
     */
    public void addToAuctionitemArray(Auctionitem obj) {
        addToManyTarget("auctionitemArray", obj, true);
    }
    public void removeFromAuctionitemArray(Auctionitem obj) {
        removeToManyTarget("auctionitemArray", obj, true);
    }
    public List getAuctionitemArray() {
        return (List)readProperty("auctionitemArray");
    }
    /**
     * Passing true also updates the inverse relationship on the given item.
     */
    public void setToAuctionitem(Auctionitem toAuctionitem) {
        setToOneTarget("toAuctionitem", toAuctionitem, true);
    }
    public Auctionitem getToAuctionitem() {
        return (Auctionitem)readProperty("toAuctionitem");
    }
    public void setToAuctionuser(Auctionuser toAuctionuser) {
        setToOneTarget("toAuctionuser", toAuctionuser, true);
    }
    public Auctionuser getToAuctionuser() {
        return (Auctionuser)readProperty("toAuctionuser");
    }


}
