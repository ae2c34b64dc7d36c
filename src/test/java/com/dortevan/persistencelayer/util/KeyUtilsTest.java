/*
 * Checks that KeyUtils.generateNKey turns a string key into a fixed long that depends only on its
 * content.
 */
package com.dortevan.persistencelayer.util;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class KeyUtilsTest {

    @Test
    void theSameStringKeyAlwaysGivesTheSameNumericKey() {
        // Pins the exact value, so any change in how the number is derived fails here.
        assertThat(KeyUtils.generateNKey("TX-AUSTIN")).isEqualTo(4557504092988566680L);
        // A new String instance with equal content must give the same result.
        assertThat(KeyUtils.generateNKey("TX-AUSTIN")).isEqualTo(KeyUtils.generateNKey(new String("TX-AUSTIN")));
        assertThat(KeyUtils.generateNKey("TX-DALLAS")).isNotEqualTo(KeyUtils.generateNKey("TX-AUSTIN"));
    }
}
