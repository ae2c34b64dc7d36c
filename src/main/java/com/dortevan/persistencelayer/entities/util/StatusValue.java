/*
 * Processing states: pending, complete, error and cancelled.
 */
package com.dortevan.persistencelayer.entities.util;

public enum StatusValue {

	PENDING,

	COMPLETE,

	ERROR,

	CANCELLED;
}
