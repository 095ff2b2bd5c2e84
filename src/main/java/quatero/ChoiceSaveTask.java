package quatero;

import org.app.util.CancellableTask;

final class ChoiceSaveTask extends CancellableTask
{
	private ChoiceListener owner;

	ChoiceSaveTask(ChoiceListener owner) {
		this.owner = owner;
	}

	/**
	 * Posted only when the audio source id changed; restarts the core.
	 */
	@Override
	public final void onExecute(Object obj) {
		cancel();
		ChoiceListener choiceListener = this.owner;
		choiceListener.activity.gameEngine.mainScreen.stopAudioEngine();
	}
}
