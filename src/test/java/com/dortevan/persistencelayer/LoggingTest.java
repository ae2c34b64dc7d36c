/*
 * Checks that the log settings in the Spring environment reach system properties, and that a
 * company lookup writes cache events to target/test-logs/cache-events.log only at debug level. The
 * second test changes esapi.logging.level and rebuilds log4j from /log4j.properties. A finally
 * block then restores debug, so other tests keep the same logging setup.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCCompanyDao;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

class LoggingTest extends ContextTestBase {

    private static final Path LOG_FILE = Path.of("target/test-logs/cache-events.log");

    @Autowired
    private Environment environment;
    @Autowired
    private ISRCCompanyDao companyDao;

    @Test
    void environmentPreparedCopiesTheLogSettingsIntoSystemProperties() {
        // The system property must equal both the environment value and the fixed file path.
        assertThat(System.getProperty("logging.file")).isEqualTo(environment.getProperty("logging.file"))
                .isEqualTo(LOG_FILE.toString());
        assertThat(System.getProperty("esapi.logging.level")).isEqualTo("debug");
    }

    @Test
    void cacheEventsAreLoggedAtDebugLevelOnly() throws Exception {
        // A lookup with a new argument pair is expected to log a CREATED event whose key shows
        // both arguments.
        companyDao.getCurrentCompany(901L, "LOGGED-AT-DEBUG");
        assertThat(Files.readString(LOG_FILE)).contains("Event: CREATED Key: SimpleKey [901,LOGGED-AT-DEBUG]");

        System.setProperty("esapi.logging.level", "info");
        reloadLogConfiguration();
        try {
            // The size is taken after switching to info, so any line the next lookup wrote would
            // make the file larger.
            long sizeAtDebug = Files.size(LOG_FILE);
            companyDao.getCurrentCompany(902L, "NOT-LOGGED-AT-INFO");
            assertThat(Files.size(LOG_FILE)).isEqualTo(sizeAtDebug);
        } finally {
            System.setProperty("esapi.logging.level", "debug");
            reloadLogConfiguration();
        }
    }

    /**
     * Discards the current log4j setup and rebuilds it from the classpath file, so the level now
     * held in system properties is read again.
     */
    private void reloadLogConfiguration() {
        LogManager.resetConfiguration();
        PropertyConfigurator.configure(getClass().getResource("/log4j.properties"));
    }
}
