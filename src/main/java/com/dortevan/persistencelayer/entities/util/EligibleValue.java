package com.dortevan.persistencelayer.entities.util;

/**
 * Enumeration of different eligible code applied to Entity
 */
public enum EligibleValue {
	/**
	 * Declaration order sets ordinals 0, 1 and 2.
	 */
	ELIGIBLE,
	NOElIGIBLE,
	CANCEL;
}
