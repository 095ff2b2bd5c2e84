/*
 * Reads a plain-text settings file of entries such as "key = value;" or "key [array] a b c;" and
 * answers lookups by key. Loading reads the whole stream as text and runs parse, which turns block
 * comments, tabs and line breaks into spaces so that every entry sits on one flat line. Each
 * getter then rescans that text through lookupList, findValue and indexOfKey. isLoaded stays false
 * until a stream or a parse call succeeds.
 */
package org.b.config;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.app.util.ObjectList;
import org.app.util.StringUtils;
import org.b.log.Logger;

public final class ConfigFile {
	private String source = null;
	
	public ConfigFile() {
	}
	
	private ConfigFile(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			// A null stream leaves the file unloaded.
			return;
		}
		this.source = new String(StreamUtils.copyStreamToByteArray(inputStream));
		// A failed parse clears source, so isLoaded reports false.
		if (!parse(this.source)) {
			this.source = null;
		}
	}
	
	public ConfigFile(InputStream inputStream, boolean close) throws IOException {
		// After reading, any non-null stream is closed here.
		this(inputStream);
		if (inputStream != null) {
			inputStream.close();
		}
	}
	
	public final boolean isLoaded() {
		return this.source != null;
	}
	
	/* Blanks out block comments, tabs and line breaks so entries can be searched as plain text. */
	public final boolean parse(String source) {
		boolean result = false;
		if (source == null) {
			return result;
		}
		this.source = source;
		try {
			boolean blockComment = false;
			int end = this.source.length();
			byte[] buf = this.source.getBytes();
			for (int index = 0; index < end; ++index) {
				switch (buf[index]) {
					case 42: /* * */ {
						if (index > 0 && buf[index - 1] == 47) {
							buf[index - 1] = 32;
							buf[index] = 32;
							blockComment = true;
						} else if (index + 1 < end && buf[index + 1] == 47 && buf[index] == 42) {
							buf[index + 1] = 32;
							buf[index] = 32;
							blockComment = false;
						}
						break;
					}
					case 9: /* \t */
					case 10: /* \n */
					case 13: /* \r */ {
						buf[index] = 32;
						break;
					}
					default: {
						if (blockComment) {
							buf[index] = 32;
						}
						break;
					}
				}
			}
			this.source = new String(buf);
			// Once trimmed, a file that began with a key holds that key at index 0, where
			// indexOfKey accepts it.
			this.source = this.source.trim();
			return true;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return result;
	}
	
	public final ObjectList getList(String key) {
		return lookupList(this.source, key);
	}
	
	public final int getInt(String key) {
		ObjectList values = lookupList(this.source, key);
		// A missing key gives 0. A first value that is not an integer makes parseInt throw here.
		return values == null ? 0 : Integer.parseInt((String)values.get(0));
	}
	
	/* Returns the raw text between "=" (or "[array]") and ";" of the entry; isArray[0] is set to 1 for array entries. */
	private String findValue(String s, String key, int[] isArray) {
		String subStr = null;
		try {
			int key0, key1 = -1;
			// For example "speed" becomes "speed ", so only "speed" followed by a space can match.
			if (!key.endsWith(" ") && !key.endsWith("=")) {
				key = key + " ";
			}
			key0 = indexOfKey(s, key);
			// The entry runs from the key through the first ';' after it.
			if (key0 != -1 && (key1 = s.indexOf(";", key0)) != -1) {
				subStr = s.substring(key0, key1 + 1);
			}
			isArray[0] = 0;
			if (subStr == null) {
				return null;
			}
			if ((key0 = subStr.indexOf("[array]")) == -1 && (key1 = subStr.indexOf("=")) == -1) {
				return null;
			}
			if (key0 != -1) {
				key0 = key0 + "[array]".length();
				isArray[0] = 1;
			} else {
				key0 = key1;
			}
			// The +1 skips the character after "=" or "[array]", and the final ';' is dropped. For
			// example "a = 5;" has '=' at 2, so substring(3, 5) is " 5", which trims to "5".
			subStr = subStr.substring(key0 + 1, subStr.length() - 1).trim();
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		}
		return subStr;
	}
	
	private ObjectList lookupList(String s, String key) {
		ObjectList result;
		try {
			result = new ObjectList();
			int[] isArray = new int[1];
			String subStr = findValue(s, key, isArray);
			if (subStr == null) {
				return null;
			}
			if (isArray[0] != 0) {
				// Double spaces are collapsed and the text is split on single spaces. Each part is
				// unquoted separately.
				ObjectList tmp = StringUtils.split(StringUtils.replaceAll(subStr, "  ", " ").toString(), " ");
				int count = tmp.size();
				for (int i = 0; i < count; i++) {
					result.add(StringUtils.unquote((String)tmp.get(i)));
				}
			} else {
				result.add(StringUtils.unquote(subStr));
			}
			return result;
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		}
	}
	
	/**
	 * Accepts a match only at the start of the text or after a space, with ' ', '=' or '[' right
	 * after the key; for "a = 5;" and key "a " that checks index 2. A match too close to the end
	 * returns -1.
	 */
	private static int indexOfKey(String s, String key) {
		int from = 0;
		int keyLen = key.length();
		int maxLen = s.length();
		while ((from = s.indexOf(key, from)) != -1) {
			if (from > 0 && s.charAt(from - 1) != ' ') {
				++from;
				continue;
			}
			if (from + keyLen + 1 >= maxLen) {
				return -1;
			}
			if (s.charAt(from + keyLen) == ' ' || s.charAt(from + keyLen) == '=' || s.charAt(from + keyLen) == '[') break;
			++from;
		}
		return from;
	}
}
