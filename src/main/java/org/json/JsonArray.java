package org.json;

import java.util.ArrayList;
import java.util.List;

/** JSON array. */
public final class JsonArray {

	private final List values = new ArrayList();

	public final int size() {
		return this.values.size();
	}

	public final JsonArray add(Object value) {
		this.values.add(value);
		return this;
	}

	/**
	 * A missing index and a null entry both become JsonException.
	 */
	private Object get(int index) throws JsonException {
		try {
			Object val = this.values.get(index);
			if (val == null) {
				throw new JsonException("Value at " + index + " is null.");
			}
			return val;
		} catch (IndexOutOfBoundsException e) {
			throw new JsonException("Index " + index + " out of range [0.." + values.size() + ")");
		}
	}

	/**
	 * Throws when the entry cannot be read as an int.
	 */
	public final int getInt(int index) throws JsonException {
		Object value = get(index);
		Integer val = JsonValues.asInteger(value);
		if (val == null) {
			throw JsonValues.typeError(Integer.valueOf(index), value, "int");
		}
		return val;
	}

	@Override
	public final String toString() {
		// Returns null when writing fails.
		try {
			JsonWriter writer = new JsonWriter();
			writeTo(writer);
			return writer.toString();
		} catch (JsonException e) {
			return null;
		}
	}

	/**
	 * Opening sets the empty-array state; closing accepts either array state.
	 */
	final void writeTo(JsonWriter writer) throws JsonException {
		writer.open(JsonToken.EMPTY_ARRAY, "[");
		for (Object value : values) {
			writer.writeValue(value);
		}
		writer.close(JsonToken.EMPTY_ARRAY, JsonToken.NONEMPTY_ARRAY, "]");
	}

	@Override
	public final boolean equals(Object obj) {
		// Equal only when both hold equal values in the same order.
		return obj instanceof JsonArray && ((JsonArray) obj).values.equals(values);
	}

	@Override
	public final int hashCode() {
		return values.hashCode();
	}
}
