/*
 * Persistent user record with six scalar properties and two to-many relationships, one to auction
 * items and one to bids; every accessor delegates to the inherited property store by name, and the
 * add and remove methods keep the reverse side of each relationship updated.
 */
package cmu.sei.ORM.model;

import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Auctionuser extends CayenneDataObject {

    public static final String EMAIL_PROPERTY = "email";
    public static final String FIRST_NAME_PROPERTY = "firstName";
    public static final String INITIAL_PROPERTY = "initial";
    public static final String LAST_NAME_PROPERTY = "lastName";
    public static final String PASSWORD_PROPERTY = "password";
    public static final String USER_NAME_PROPERTY = "userName";

    public static final String AUCTIONITEM_ARRAY_PROPERTY = "auctionitemArray";
    public static final String BID_ARRAY_PROPERTY = "bidArray";

    public static final String ID_PK_COLUMN = "id";

    /**
     * Scalar setters only record the change in the object's context; nothing reaches the database
     * until that context commits.
     */
    public void setEmail(String email) {
        writeProperty("email", email);
    }
    /**
     * Getters cast the stored Object, so they return null when the property was never set or is
     * null in the row.
     */
    public String getEmail() {
        return (String)readProperty("email");
    }
    public void setFirstName(String firstName) {
        writeProperty("firstName", firstName);
    }
    public String getFirstName() {
        return (String)readProperty("firstName");
    }
    public void setInitial(String initial) {
        writeProperty("initial", initial);
    }
    public String getInitial() {
        return (String)readProperty("initial");
    }
    public void setLastName(String lastName) {
        writeProperty("lastName", lastName);
    }
    public String getLastName() {
        return (String)readProperty("lastName");
    }
    public void setPassword(String password) {
        writeProperty("password", password);
    }
    public String getPassword() {
        return (String)readProperty("password");
    }
    public void setUserName(String userName) {
        writeProperty("userName", userName);
    }
    public String getUserName() {
        return (String)readProperty("userName");
    }
    /**
     * With true as the last argument, the item's own relationship pointing back to this user is
     * set as well.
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
     * Same pattern as the auction item list, applied to the bids relationship.
     */
    public void addToBidArray(Bid obj) {
        addToManyTarget("bidArray", obj, true);
    }
    public void removeFromBidArray(Bid obj) {
        removeToManyTarget("bidArray", obj, true);
    }
    public List getBidArray() {
        return (List)readProperty("bidArray");
    }


}
