/*
 * Unchecked exception carrying just a reason message, so throwers need not declare it.
 */
package com.belsaren.studious.component;

@SuppressWarnings("serial")
class DataException extends RuntimeException {

	public DataException(String reason) {
		super(reason);
	}
}
