/*
 * Starts the Spring Boot application, which scans this package and its subpackages for components
 * and repositories.
 */
package edu.cmu.sei.cert.prescup21.ecommerce;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ECommerce {

    public static void main(String[] args) {
        SpringApplication.run(ECommerce.class, args);
    }

}
