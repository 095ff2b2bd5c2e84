/*
 * Callback for the audio input dialog that stores the picked source and queues an
 * AudioInputRestartTask when the source id has changed.
 */
package quatero;

import org.b.script.ScriptCallback;

final class AudioInputListener implements ScriptCallback
{
	/**
	 * Package-visible so that AudioInputRestartTask reaches the main screen through
	 * owner.activity.
	 */
	final MainActivity activity;
	private int index;

	AudioInputListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onValue(int value)
	{
		// value is a position in sourceIds and is saved even when unchanged; index holds the
		// source id active before.
		this.activity.preferences.setAudioInputHardware(AudioCaptureSource.sourceIds[value]);
		// restart only when the selected source actually changed
		if (this.index != AudioCaptureSource.sourceIds[value]) {
			this.activity.gameEngine.mainScreen.taskQueue.addTask(new AudioInputRestartTask(this));
		}
	}
}
