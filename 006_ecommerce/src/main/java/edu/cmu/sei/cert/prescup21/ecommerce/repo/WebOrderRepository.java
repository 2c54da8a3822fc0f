/*
 * Spring Data repository for WebOrder whose derived queries select a user's orders by status.
 */
package edu.cmu.sei.cert.prescup21.ecommerce.repo;

import edu.cmu.sei.cert.prescup21.ecommerce.enumeration.OrderStatus;
import edu.cmu.sei.cert.prescup21.ecommerce.model.WebOrder;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface WebOrderRepository extends CrudRepository<WebOrder, Long> {
    /**
     * Throws if more than one order matches.
     */
    Optional<WebOrder> findByUserAndStatus(String user, OrderStatus status);

    /**
     * Takes the match with the highest id, so duplicates are tolerated.
     */
    Optional<WebOrder> findFirstByUserAndStatusOrderByIdDesc(String user, OrderStatus status);

    List<WebOrder> findAllByUserAndStatus(String user, OrderStatus status);
}
