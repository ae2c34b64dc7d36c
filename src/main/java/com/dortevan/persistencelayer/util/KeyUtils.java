/*
 * Derives a numeric key from a string by hashing its UTF-8 bytes with 128-bit MurmurHash3.
 */
package com.dortevan.persistencelayer.util;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public final class KeyUtils {

  private KeyUtils() {
    // no implementation
  }

  public static Long generateNKey(final String stringKey) {
    return createNumericKey(stringKey);
  }

  private static Long createNumericKey(final String stringKey) {
    Hasher hasher = Hashing.murmur3_128().newHasher();
    hasher.putString(stringKey, StandardCharsets.UTF_8);
    HashCode hashCode = hasher.hash();
    // Keeps only the first eight of sixteen hash bytes; equal strings always share a key, distinct
    // ones can collide.
    return hashCode.asLong();
  }
}
