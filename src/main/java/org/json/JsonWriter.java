package org.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Writes JSON text; a stack of JsonToken states places the commas and checks the nesting. */
final class JsonWriter {

	private final StringBuilder out = new StringBuilder();
	private final List<JsonToken> stack = new ArrayList<JsonToken>();

	final void open(JsonToken empty, String bracket) throws JsonException {
		beforeValue();
		this.stack.add(empty);
		this.out.append(bracket);
	}

	final void close(JsonToken empty, JsonToken nonempty, String bracket) throws JsonException {
		final JsonToken top = this.stack.isEmpty() ? null : this.stack.get(this.stack.size() - 1);
		if (top != empty && top != nonempty) {
			throw new JsonException("Nesting problem");
		}
		this.stack.remove(this.stack.size() - 1);
		this.out.append(bracket);
	}

	final void writeValue(Object value) throws JsonException {
		if (value instanceof JsonArray) {
			((JsonArray) value).writeTo(this);
			return;
		}
		if (value instanceof JsonObject) {
			open(JsonToken.EMPTY_OBJECT, "{");
			for (Iterator it = ((JsonObject) value).values.entrySet().iterator(); it.hasNext();) {
				final Map.Entry entry = (Map.Entry) it.next();
				beforeValue();
				string(String.valueOf(entry.getKey()));
				this.out.append(':');
				writeValue(entry.getValue());
			}
			close(JsonToken.EMPTY_OBJECT, JsonToken.NONEMPTY_OBJECT, "}");
			return;
		}
		beforeValue();
		if (value instanceof String) {
			string((String) value);
		} else {
			this.out.append(value == null ? "null" : value.toString());
		}
	}

	/** Moves the innermost state on and writes the comma that a further value needs. */
	private void beforeValue() throws JsonException {
		if (this.stack.isEmpty()) {
			return;
		}
		final int top = this.stack.size() - 1;
		switch (this.stack.get(top)) {
			case EMPTY_ARRAY:
				this.stack.set(top, JsonToken.NONEMPTY_ARRAY);
				break;
			case NONEMPTY_ARRAY:
				this.out.append(',');
				break;
			case EMPTY_OBJECT:
				this.stack.set(top, JsonToken.DANGLING_KEY);
				break;
			case DANGLING_KEY:
				this.stack.set(top, JsonToken.NONEMPTY_OBJECT);
				break;
			case NONEMPTY_OBJECT:
				this.out.append(',');
				this.stack.set(top, JsonToken.DANGLING_KEY);
				break;
			default:
				throw new JsonException("Nesting problem");
		}
	}

	private void string(String s) {
		this.out.append('"');
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				this.out.append('\\').append(c);
			} else if (c < 0x20) {
				this.out.append(String.format("\\u%04x", (int) c));
			} else {
				this.out.append(c);
			}
		}
		this.out.append('"');
	}

	@Override
	public final String toString() {
		return this.out.toString();
	}
}
