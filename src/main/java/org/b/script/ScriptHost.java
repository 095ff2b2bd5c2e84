package org.b.script;

import org.app.util.Steppable;
import org.app.util.ObjectList;
import org.app.settings.SampleStream;

/**
 * What the game asks of the phone that hosts it: stored settings, the microphone, permissions,
 * the screen and dialogs. Steppable's step ends the host.
 */
public interface ScriptHost extends Steppable {
	public Object getSetting(String key, Object defaultValue);
	
	public SampleStream createMicSource(int sampleRate, int buffersPerSecond, int bufferCount);
	
	public void handleMessage(int what, Object[] arguments);
	
	public void showMessage(String message);
	
	public void chooseImage(String title, ObjectList images, int selected, ScriptCallback callback);

	public void chooseItem(String title, String[] items, ScriptCallback callback);

	public void chooseAction(String title, String[] items, Runnable[] actions);
	
	public void setScreenMaySleep(boolean maySleep);
	
	public boolean isScreenKeptOn();
	
	public void saveSetting(String key, Object value);
	
	public boolean isMicPermitted();
	
	public void requestMicPermission();
	
	public void requestStoragePermission();
	
	public void showSettings();
}
