package org.json;

/** For internal use only. */
final class JsonNull {
	/**
	 * Equal to itself and to Java null.
	 */
	@Override
	public final boolean equals(Object obj) {
		return obj == this || obj == null;
	}

	@Override
	public final String toString() {
		return "null";
	}
}
