package org.json;

/** Conversions of parsed JSON values. */
final class JsonValues {

	/**
	 * Numbers give their int part and numeric text is parsed; anything else gives null.
	 */
	static Integer asInteger(Object value) {
		if (value instanceof Integer) {
			return (Integer) value;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return (int) Double.parseDouble((String) value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	static JsonException typeError(Object indexOrName, Object actual, String requiredType) {
		return new JsonException("Value " + actual + " at " + indexOrName + " of type "
				+ actual.getClass().getName() + " cannot be converted to " + requiredType);
	}
}
