/*
 * Spring Data CRUD access to Product entities keyed by Long ids, with no custom queries.
 */
package edu.cmu.sei.cert.prescup21.ecommerce.repo;

import edu.cmu.sei.cert.prescup21.ecommerce.model.Product;

import org.springframework.data.repository.CrudRepository;

public interface ProductRepository extends CrudRepository<Product, Long> {

}
