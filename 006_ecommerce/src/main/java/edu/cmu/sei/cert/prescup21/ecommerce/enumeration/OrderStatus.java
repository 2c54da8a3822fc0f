/*
 * Order status values; WebOrderRepository lookups filter a user's orders by one of them.
 */
package edu.cmu.sei.cert.prescup21.ecommerce.enumeration;

public enum OrderStatus {
    CART,
    CHECKOUT,
    SUBMITTED;
}
