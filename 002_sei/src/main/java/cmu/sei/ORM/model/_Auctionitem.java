/*
 * Persistent auction item: each getter and setter goes through CayenneDataObject's readProperty
 * and writeProperty keyed by a property name, and the relationship methods also update the inverse
 * side on the related object.
 */
package cmu.sei.ORM.model;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Auctionitem extends CayenneDataObject {

    /**
     * Property-name constants for building queries and expressions; the accessors below repeat the
     * same strings as literals, so renaming a property means changing both places.
     */
    public static final String CONDITION_PROPERTY = "condition";
    public static final String DESCRIPTION_PROPERTY = "description";
    public static final String ENDS_PROPERTY = "ends";
    public static final String SHORT_DESCRIPTION_PROPERTY = "shortDescription";

    public static final String BID_ARRAY_PROPERTY = "bidArray";
    public static final String TO_AUCTIONUSER_PROPERTY = "toAuctionuser";
    public static final String TO_BID_PROPERTY = "toBid";

    /**
     * Names the primary key column, which has no property or accessor in this class.
     */
    public static final String ID_PK_COLUMN = "id";

    public void setCondition(Integer condition) {
        writeProperty("condition", condition);
    }
    public Integer getCondition() {
        return (Integer)readProperty("condition");
    }
    public void setDescription(String description) {
        writeProperty("description", description);
    }
    public String getDescription() {
        return (String)readProperty("description");
    }
    public void setEnds(Date ends) {
        writeProperty("ends", ends);
    }
    public Date getEnds() {
        return (Date)readProperty("ends");
    }
    public void setShortDescription(String shortDescription) {
        writeProperty("shortDescription", shortDescription);
    }
    public String getShortDescription() {
        return (String)readProperty("shortDescription");
    }
    /**
     * Passing true also sets the Bid's reverse relationship, so both sides of the object graph
     * stay consistent.
     */
    public void addToBidArray(Bid obj) {
        addToManyTarget("bidArray", obj, true);
    }
    public void removeFromBidArray(Bid obj) {
        removeToManyTarget("bidArray", obj, true);
    }
    /**
     * Returns an untyped List whose elements callers cast to Bid.
     */
    public List getBidArray() {
        return (List)readProperty("bidArray");
    }
    public void setToAuctionuser(Auctionuser toAuctionuser) {
        setToOneTarget("toAuctionuser", toAuctionuser, true);
    }
    public Auctionuser getToAuctionuser() {
        return (Auctionuser)readProperty("toAuctionuser");
    }
    public void setToBid(Bid toBid) {
        setToOneTarget("toBid", toBid, true);
    }
    public Bid getToBid() {
        return (Bid)readProperty("toBid");
    }


}
