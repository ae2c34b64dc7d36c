/*
 * Copies the log-file and ESAPI log-level settings from the prepared Spring environment into JVM
 * system properties, falling back to fixed defaults when unset.
 */
package com.dortevan.persistencelayer.util;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.context.ApplicationListener;

@ConditionalOnClass(name = "org.owasp.esapi.Logger")
public class Log4jFileInitializer implements ApplicationListener<ApplicationEnvironmentPreparedEvent> {

    @Override
    public void onApplicationEvent(final ApplicationEnvironmentPreparedEvent event) {
        // The environment is prepared before the application context is built, so these system
        // properties are set before beans are created.
        System.setProperty("logging.file", event.getEnvironment().getProperty("logging.file", "logFileNotSet"));
        System.setProperty("esapi.logging.level", event.getEnvironment().getProperty("esapi.logging.level", "info"));
    }
}
