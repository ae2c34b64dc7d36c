/*
 * Logs each cache event it is sent at debug level, giving the event type, key, and old and new
 * values.
 */
package com.dortevan;

import org.ehcache.event.CacheEvent;
import org.ehcache.event.CacheEventListener;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class EventLogger implements CacheEventListener<Object, Object> {
    private static final Logger LOGGER = ESAPI.getLogger(EventLogger.class);

    public void onEvent(CacheEvent<?, ?> event) {
        // The check skips building the formatted message when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(Logger.EVENT_UNSPECIFIED, String.format("Event: %s Key: %s old value: %s new value %s", event.getType(), event.getKey(), event.getOldValue(), event.getNewValue()));
        }
    }
}
