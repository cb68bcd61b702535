/*
 * Starts the Spring Boot application, whose package com.bravaza is the root for component scanning
 * and auto-configuration.
 */
package com.bravaza;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CodeApplication {
    public static void main(String[] args) {
        SpringApplication.run(CodeApplication.class, args);
    }
}
