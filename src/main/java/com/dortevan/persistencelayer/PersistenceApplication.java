/*
 * Starts the Spring Boot application for the persistence layer. Component and entity scanning
 * start from this package, JPA repository interfaces become beans, and caching annotations on the
 * repositories, including the JSR-107 @CacheResult ones, are applied.
 */
package com.dortevan.persistencelayer;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.data.jpa.convert.threeten.Jsr310JpaConverters;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.support.DependencyInjectionTestExecutionListener;
import org.springframework.test.context.support.DirtiesContextTestExecutionListener;
import org.springframework.test.context.transaction.TransactionalTestExecutionListener;

/**
 * Adding the Jsr310JpaConverters package to the entity scan registers its converters, so java.time
 * fields such as LocalDateTime map to database columns.
 */
@EntityScan(basePackageClasses = { PersistenceApplication.class, Jsr310JpaConverters.class })
@SpringBootApplication
@EnableJpaRepositories
@EnableCaching
@TestExecutionListeners(listeners = {
        DependencyInjectionTestExecutionListener.class,
        DirtiesContextTestExecutionListener.class,
        TransactionalTestExecutionListener.class}
)
public class PersistenceApplication {

    public static void main( String... args ) {
        SpringApplication.run(PersistenceApplication.class, args);
    }

}
