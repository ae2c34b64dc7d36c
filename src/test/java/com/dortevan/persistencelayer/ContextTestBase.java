package com.dortevan.persistencelayer;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * One context for all tests, started from PersistenceApplication on the H2 stand-in; every test
 * runs in a transaction that is rolled back.
 */
@SpringBootTest(properties = {"esapi.logging.level=debug", "logging.file=target/test-logs/cache-events.log"})
@Transactional
public abstract class ContextTestBase {

    @Autowired
    protected EntityManager entityManager;

    protected <T> T persist(T entity) {
        entityManager.persist(entity);
        return entity;
    }

    /** Writes pending rows and forgets loaded ones, so the next read goes to the database. */
    protected void flushAndClear() {
        entityManager.flush();
        entityManager.clear();
    }
}
