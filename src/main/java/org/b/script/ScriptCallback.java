package org.b.script;

/**
 * Passed to ScriptHost.chooseImage and chooseItem to receive int values.
 */
public interface ScriptCallback {
	void onValue(int value);
}
