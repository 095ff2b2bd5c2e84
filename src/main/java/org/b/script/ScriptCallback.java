package org.b.script;

/**
 * Passed to ScriptHost.registerListener and bindEvent to receive int values.
 */
public interface ScriptCallback {
	void onValue(int value);
}
