/*
 * Contract for entities that carry an authority as a type, a string key and a numeric key, read
 * through the find methods and set through the apply methods. RangeCandidateFactory copies these
 * three values from one authority onto each candidate. The nested AuthorityLevel enum lists the
 * geographic levels, each with the database text that AuthorityLevelConverter stores.
 */
package com.dortevan.persistencelayer.entities.util;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract for Admin Database entities which also implement {@link IHasEffectiveDateRange} and follow the Admin
 * Database Authority pattern.
 */
public interface IHasAuthority {
	String findAuthorityType();

	String findAuthorityKey();

	Long findAuthorityNKey();

	void applyAuthorityType(String authorityType);

	void applyAuthorityKey(String authorityKey);

	void applyAuthorityNKey(Long authorityNKey);


	public static enum AuthorityLevel {
		COUNTRY("Country"),
		PROVINCE("Province"),
		DISTRICT("District"),
		STATE("State"),
		COUNTY("County"),
		CITY("City"),
		POSTCODE("Postcode"),
		GEOCODE("Geocode");

		private final String dbValue;

		private AuthorityLevel(String dbValue) {
			this.dbValue = dbValue;
		}

		@JsonValue
		public String getDbValue() {
			return this.dbValue;
		}

		/**
		 * Ranks by database value from a map rebuilt on each call: Country 0, State 1, Province 2,
		 * District 3, County 4, City 5, Postcode 6, Geocode 7. PROVINCE is declared before STATE
		 * but ranks 2, so the rank differs from declaration order. Every constant has an entry, so
		 * the -1 fallback is not reached.
		 */
		public Long getLongValue() {
			Map<String, Long> longValues = new HashMap<String, Long>();
			longValues.put("Geocode", Long.valueOf(7));
			longValues.put("Postcode", Long.valueOf(6));
			longValues.put("City", Long.valueOf(5));
			longValues.put("County", Long.valueOf(4));
			longValues.put("District", Long.valueOf(3));
			longValues.put("Province", Long.valueOf(2));
			longValues.put("State", Long.valueOf(1));
			longValues.put("Country", Long.valueOf(0));
			return this.dbValue != null && longValues.containsKey(this.dbValue) ? longValues.get(this.dbValue) : Long.valueOf(-1);
		}

		/**
		 * Exact, case-sensitive match on the database value; null or unknown text returns null.
		 */
		public static AuthorityLevel getAuthorityLevelForDbValue(String dbValue) {
			AuthorityLevel result = null;

			for (AuthorityLevel level : values()) {
				if (level.getDbValue().equals(dbValue)) {
					result = level;
					break;
				}
			}

			return result;
		}

	}
}
