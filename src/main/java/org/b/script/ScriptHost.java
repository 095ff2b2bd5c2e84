package org.b.script;

import org.app.util.Steppable;
import org.app.util.ObjectList;
import org.app.settings.SampleStream;

/**
 * Contract for a script runtime that callers step, pause and stop; listeners and callbacks are
 * registered by event name.
 */
public interface ScriptHost extends Steppable {
	public Object callFunction(String functionName, Object argument);
	
	public SampleStream createBuffer(int capacity, int bufferTime, int flags);
	
	public void setArguments(int arg0, Object[] arguments);
	
	public void run(String scriptName);
	
	public void registerListener(String eventType, ObjectList arguments, int priority, ScriptCallback callback);

	public void bindEvent(String event, String[] channels, ScriptCallback callback);

	public void bindActions(String event, String[] actions, Runnable[] callbacks);
	
	public void setPaused(boolean pause);
	
	public boolean isRunning();
	
	public void setVariable(String varName, Object arg1);
	
	public boolean isReady();
	
	public void reset();
	
	public void stop();
	
	public void tick();
}
