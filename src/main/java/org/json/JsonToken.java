package org.json;

/** Nesting states used while writing JSON. */
enum JsonToken {
	/**
	 * Writer states: EMPTY_ARRAY opens an array, NONEMPTY_ARRAY follows its first value.
	 */
	EMPTY_ARRAY,
	NONEMPTY_ARRAY,
	EMPTY_OBJECT,
	DANGLING_KEY,
	NONEMPTY_OBJECT,
	NULL;
}
