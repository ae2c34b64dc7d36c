/*
 * Sales location attributes, each with a display label and an order from 0 for COUNTRY to 7 for
 * GEOCODE; declaration order matches, so ordinal() equals getOrder().
 */
package com.dortevan.persistencelayer.entities.util;

/**
 * Enumeration of different sales location attributes within Admin Database
 */
public enum LocationAttribute {
	COUNTRY("Country", 0),
	STATE("State", 1),
	PROVINCE("Province", 2),
	DISTRICT("District", 3),
	COUNTY("County", 4),
	CITY("City", 5),
	POSTCODE("Postcode", 6),
	GEOCODE("Geocode", 7);

	private final Integer order;
	private final String label;

	LocationAttribute(String label, Integer order) {
		this.label = label;
		this.order = order;
	}

	public String getLabel() {
		return label;
	}

	public Integer getOrder() {
		return order;
	}
}
