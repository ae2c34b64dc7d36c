/*
 * Checks that the started context holds 44 Spring Data repositories whose first interface lies
 * under the daos package, and that the database's PUBLIC schema has 44 tables.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.Repository;

class PersistenceApplicationTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;

    @Test
    void startCreatesTheSchemaAndAllRepositories() {
        // Only the first interface of each repository bean's class decides whether it counts.
        assertThat(context.getBeansOfType(Repository.class).values())
                .filteredOn(repository -> repository.getClass().getInterfaces()[0].getName().startsWith("com.dortevan.persistencelayer.daos."))
                .hasSize(44);
        // The count is read as a Number and then converted, rather than cast to one specific
        // numeric type.
        Number tables = (Number) entityManager.createNativeQuery(
                "select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'PUBLIC'").getSingleResult();
        assertThat(tables.intValue()).isEqualTo(44);
    }
}
