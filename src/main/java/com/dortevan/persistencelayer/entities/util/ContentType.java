package com.dortevan.persistencelayer.entities.util;

/**
 * Declaration order sets ordinals: INTL is 0 and US is 1.
 */
public enum ContentType {

	/** International Content. */
	INTL,

	/** US Content. */
	US;
}
