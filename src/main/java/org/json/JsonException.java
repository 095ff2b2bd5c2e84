package org.json;

/** Thrown when a JSON value is missing, out of range or of the wrong type. */
public final class JsonException extends Exception {

	/**
	 * Keeps only the message; no cause is attached.
	 */
	public JsonException(String msg) {
		super(msg);
	}
}
