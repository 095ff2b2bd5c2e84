/*
 * Queued by AudioInputListener after the new source id is stored; it cancels itself and stops the
 * main screen's audio engine.
 */
package quatero;

import org.app.util.CancellableTask;

final class AudioInputRestartTask extends CancellableTask
{
	private AudioInputListener owner;

	AudioInputRestartTask(AudioInputListener owner) {
		this.owner = owner;
	}

	/**
	 * Posted only when the audio source id changed; restarts the core.
	 */
	@Override
	public final void onExecute(Object obj) {
		cancel();
		this.owner.activity.gameEngine.mainScreen.stopAudioEngine();
	}
}
