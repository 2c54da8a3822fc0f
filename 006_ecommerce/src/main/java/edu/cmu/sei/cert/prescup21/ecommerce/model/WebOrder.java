package edu.cmu.sei.cert.prescup21.ecommerce.model;

import edu.cmu.sei.cert.prescup21.ecommerce.enumeration.OrderStatus;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

/**
 * A user's order in one status; WebOrderRepository finds it by user and status.
 */
@Entity
public class WebOrder {
    @Id
    @GeneratedValue
    private Long id;
    private String user;
    private OrderStatus status;

    public Long getId() {
        return id;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }
}
