/*
 * Holds persistence constants and cannot be instantiated.
 */
package com.dortevan.persistencelayer.entities.util;

/**
 * Persistence layer constants
 */
public final class PersistenceConstants {
	/**
	 * The largest number of values to put in one Oracle IN list.
	 */
	public static final Integer ORACLE_IN_CLAUSE_MAX_LIMIT = 999;

	private PersistenceConstants(){}
}
