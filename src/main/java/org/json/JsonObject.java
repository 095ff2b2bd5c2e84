package org.json;

import java.util.LinkedHashMap;
import java.util.Map;

/** JSON object parsed from text; nested objects become JsonObject and arrays JsonArray. */
public final class JsonObject {

	final Map values = new LinkedHashMap();

	/**
	 * Parses one object; text after its closing brace, or any malformed part, throws.
	 */
	public JsonObject(String json) throws JsonException {
		final Parser parser = new Parser(json);
		final Object value = parser.value();
		if (!(value instanceof JsonObject)) {
			throw new JsonException("Not a JSON object: " + json);
		}
		if (parser.skip() < json.length()) {
			throw parser.error("Text after the object");
		}
		this.values.putAll(((JsonObject) value).values);
	}

	private JsonObject() {
	}

	public final boolean has(String name) {
		return this.values.containsKey(name);
	}

	/**
	 * A missing name and a null value both throw.
	 */
	public final Object get(String name) throws JsonException {
		final Object value = this.values.get(name);
		if (value == null || value instanceof JsonNull) {
			throw new JsonException("No value for " + name);
		}
		return value;
	}

	/**
	 * Numbers and booleans are given as their text, e.g. 5 as "5".
	 */
	public final String getString(String name) throws JsonException {
		return String.valueOf(get(name));
	}

	public final JsonObject getObject(String name) throws JsonException {
		final Object value = get(name);
		if (!(value instanceof JsonObject)) {
			throw JsonValues.typeError(name, value, "JsonObject");
		}
		return (JsonObject) value;
	}

	/** Reads JSON values from text, one after another. */
	private static final class Parser {
		private final String text;
		private int pos;

		Parser(String text) {
			this.text = text;
		}

		final int skip() {
			while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) {
				this.pos++;
			}
			return this.pos;
		}

		final JsonException error(String msg) {
			return new JsonException(msg + " at character " + this.pos);
		}

		private char next() throws JsonException {
			if (skip() >= this.text.length()) {
				throw error("Unterminated JSON");
			}
			return this.text.charAt(this.pos++);
		}

		final Object value() throws JsonException {
			final char c = next();
			switch (c) {
				case '{':
					return object();
				case '[':
					return array();
				case '"':
					return string();
				default:
					this.pos--;
					return literal();
			}
		}

		private JsonObject object() throws JsonException {
			final JsonObject result = new JsonObject();
			if (next() == '}') {
				return result;
			}
			this.pos--;
			while (true) {
				if (next() != '"') {
					throw error("Expected a name");
				}
				final String name = string();
				if (next() != ':') {
					throw error("Expected ':' after " + name);
				}
				result.values.put(name, value());
				final char c = next();
				if (c == '}') {
					return result;
				}
				if (c != ',') {
					throw error("Expected ',' or '}'");
				}
			}
		}

		private JsonArray array() throws JsonException {
			final JsonArray result = new JsonArray();
			if (next() == ']') {
				return result;
			}
			this.pos--;
			while (true) {
				result.add(value());
				final char c = next();
				if (c == ']') {
					return result;
				}
				if (c != ',') {
					throw error("Expected ',' or ']'");
				}
			}
		}

		private String string() throws JsonException {
			final StringBuilder sb = new StringBuilder();
			while (this.pos < this.text.length()) {
				char c = this.text.charAt(this.pos++);
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\' && this.pos < this.text.length()) {
					c = this.text.charAt(this.pos++);
					switch (c) {
						case 'n': c = '\n'; break;
						case 't': c = '\t'; break;
						case 'r': c = '\r'; break;
						case 'b': c = '\b'; break;
						case 'f': c = '\f'; break;
						case 'u':
							if (this.pos + 4 > this.text.length()) {
								throw error("Bad escape");
							}
							c = (char) Integer.parseInt(this.text.substring(this.pos, this.pos + 4), 16);
							this.pos += 4;
							break;
						default: break;
					}
				}
				sb.append(c);
			}
			throw error("Unterminated string");
		}

		private Object literal() throws JsonException {
			final int start = this.pos;
			while (this.pos < this.text.length() && ",:]}".indexOf(this.text.charAt(this.pos)) < 0
					&& !Character.isWhitespace(this.text.charAt(this.pos))) {
				this.pos++;
			}
			final String word = this.text.substring(start, this.pos);
			if (word.equals("true") || word.equals("false")) {
				return Boolean.valueOf(word);
			}
			if (word.equals("null")) {
				return new JsonNull();
			}
			try {
				if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
					return Double.valueOf(word);
				}
				final long l = Long.parseLong(word);
				return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
			} catch (NumberFormatException e) {
				throw error("Unexpected '" + word + "'");
			}
		}
	}
}
