package com.dortevan.persistencelayer;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.transaction.annotation.Transactional;

/**
 * One context for all tests, started from PersistenceApplication on the H2 stand-in; every test
 * runs in a transaction that is rolled back, with empty caches.
 */
@SpringBootTest(properties = {"esapi.logging.level=debug", "logging.file=target/test-logs/cache-events.log"})
@Transactional
public abstract class ContextTestBase {

    @Autowired
    protected EntityManager entityManager;
    @Autowired
    private CacheManager cacheManager;

    @BeforeEach
    void clearCaches() {
        cacheManager.getCacheNames().forEach(name -> cacheManager.getCache(name).clear());
    }

    protected <T> T persist(T entity) {
        entityManager.persist(entity);
        return entity;
    }

    /** Saves the rows, then clears the persistence context so that reads go to the database. */
    protected void persistAll(Object... entities) {
        for (Object entity : entities) {
            entityManager.persist(entity);
        }
        flushAndClear();
    }

    /** Writes pending rows and forgets loaded ones, so the next read goes to the database. */
    protected void flushAndClear() {
        entityManager.flush();
        entityManager.clear();
    }
}
