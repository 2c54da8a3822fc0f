package edu.cmu.sei.cert.prescup21.ecommerce.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

/**
 * A stored product; ProductRepository looks it up by its Long id.
 */
@Entity
public class Product {
    @Id
    @GeneratedValue
    private Long id;

    public Long getId() {
        return id;
    }
}
