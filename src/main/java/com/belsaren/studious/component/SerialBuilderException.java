/*
 * Unchecked error that SerialBuilder raises on misuse, keeping the builder that threw it.
 */
package com.belsaren.studious.component;

class SerialBuilderException extends RuntimeException {
	
	final SerialBuilder builder;
	
	public SerialBuilderException(SerialBuilder builder, String message) {
		super(message);
		this.builder = builder;
	}
	
}
