/*
 * Boots the full Spring application context and checks three things: one GameState bean exists and
 * switches between easy and hard, WebOrderRepository's derived queries select orders by user and
 * status, and a saved Product is found again by its generated id.
 */
package edu.cmu.sei.cert.prescup21.ecommerce;

import static org.junit.jupiter.api.Assertions.*;
import static edu.cmu.sei.cert.prescup21.ecommerce.enumeration.OrderStatus.*;

import edu.cmu.sei.cert.prescup21.ecommerce.enumeration.OrderStatus;
import edu.cmu.sei.cert.prescup21.ecommerce.enumeration.State;
import edu.cmu.sei.cert.prescup21.ecommerce.model.Product;
import edu.cmu.sei.cert.prescup21.ecommerce.model.WebOrder;
import edu.cmu.sei.cert.prescup21.ecommerce.repo.ProductRepository;
import edu.cmu.sei.cert.prescup21.ecommerce.repo.WebOrderRepository;
import edu.cmu.sei.cert.prescup21.ecommerce.util.GameState;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.dao.IncorrectResultSizeDataAccessException;

@SpringBootTest
class ECommerceTest {
    @Autowired ApplicationContext context;
    @Autowired GameState gameState;
    @Autowired WebOrderRepository orders;
    @Autowired ProductRepository products;

    @Test
    void oneGameStateStartsEasyAndSwitches() {
        // Exactly one bean, so the autowired gameState and context.getBean are the same instance
        // and a switch through one shows through the other.
        assertEquals(1, context.getBeansOfType(GameState.class).size());
        assertEquals(State.EASY, gameState.currentState());
        gameState.hardState();
        assertEquals(State.HARD, context.getBean(GameState.class).currentState());
        // Switching back leaves the shared bean in its starting state for later tests in the same
        // context.
        gameState.easyState();
        assertEquals(State.EASY, gameState.currentState());
    }

    /**
     * Saves a new order and returns the id generated on save.
     */
    private Long save(String user, OrderStatus status) {
        WebOrder order = new WebOrder();
        order.setUser(user);
        order.setStatus(status);
        return orders.save(order).getId();
    }

    @Test
    void ordersComeBackByUserAndStatus() {
        Long cart = save("ann", CART);
        Long first = save("ann", CHECKOUT);
        Long last = save("ann", CHECKOUT);
        save("bob", CHECKOUT);
        save("bob", SUBMITTED);
        assertEquals(cart, orders.findByUserAndStatus("ann", CART).get().getId());
        assertTrue(orders.findByUserAndStatus("ann", SUBMITTED).isEmpty());
        // The first user has two CHECKOUT orders, so the single-result query throws rather than
        // picking one.
        assertThrows(IncorrectResultSizeDataAccessException.class, () -> orders.findByUserAndStatus("ann", CHECKOUT));
        // Ordering by id descending picks the second CHECKOUT save, which the test expects to
        // carry the larger id.
        assertEquals(last, orders.findFirstByUserAndStatusOrderByIdDesc("ann", CHECKOUT).get().getId());
        assertEquals(java.util.Set.of(first, last), orders.findAllByUserAndStatus("ann", CHECKOUT).stream()
                .map(WebOrder::getId).collect(java.util.stream.Collectors.toSet()));
        // The count of 1 holds only while no other test saves CHECKOUT orders for this user.
        assertEquals(1, orders.findAllByUserAndStatus("bob", CHECKOUT).size());
    }

    @Test
    void savedProductIsFoundById() {
        Long id = products.save(new Product()).getId();
        assertTrue(products.findById(id).isPresent());
    }
}
