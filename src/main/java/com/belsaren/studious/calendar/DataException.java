/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.belsaren.studious.calendar;

public class DataException extends RuntimeException {
	public DataException(String message) {
		super(message);
	}
}
