/*
 * Builds the arrow-delimited save text by writing each appended value's toString followed by a
 * separator. Right arrows go between fields, left arrows around a section and up arrows between
 * records, and build returns the accumulated text.
 */
package com.belsaren.studious.component;

import java.util.List;

/*
 * Java serializer for String-serializable objects
 */
public class SerialBuilder {

	private StringBuilder sb = new StringBuilder();

	public String build() { return sb.toString(); }

	public void appendArrowed(boolean isStringSerializable, Object... array) { // for String-able objects	
		for ( Object obj : array ) sb.append(obj).append('\u2192');
	}
	
	public void appendUpSeparated(Object... array) {
		// A List passed alone would become one varargs element and be written as a single value,
		// so it is rejected and the caller must pass its toArray result.
		if ( array.length > 0 && array[0] instanceof List ) throw new SerialBuilderException(this, "Use List.toArray()");
		for ( Object obj : array ) sb.append(obj).append('\u2191');
	}
	
	public void appendBooleans(boolean[] array) {
		for ( boolean bool : array ) sb.append(bool).append('\u2192');
	}
	
	public void appendEnclosed(Object... array) {
		if ( array.length > 0 && array[0] instanceof List ) throw new SerialBuilderException(this, "Use List.toArray()");
		sb.append('\u2190');
		for ( Object obj : array ) sb.append(obj).append('\u2192');
		sb.append('\u2190');
	}
	
}
