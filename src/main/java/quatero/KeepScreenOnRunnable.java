/*
 * Stores the keep-screen-on mode and applies it through AppDialogs.setKeepScreenOn; MainActivity
 * runs it at start and, through runOnUiThread, on each change.
 */
package quatero;

final class KeepScreenOnRunnable implements Runnable
{
	private MainActivity activity;
	private boolean enable;

	KeepScreenOnRunnable(MainActivity activity, boolean enable) {
		this.activity = activity;
		this.enable = enable;
	}

	@Override
	public final void run()
	{
		// enable stores mode 1 and keeps the screen on; otherwise mode 0 is stored and the flag
		// cleared.
		if (this.enable) {
			this.activity.preferences.setPreventSleep(1);
			// Keeps the screen on only if the mode reads back non-zero after the write.
			if (this.activity.preferences.getPreventSleep() != 0) {
				AppDialogs.setKeepScreenOn(this.activity, true);
				return;
			}
			return;
		}
		// Disabling always writes 0 and clears the flag, with no read-back.
		this.activity.preferences.setPreventSleep(0);
		AppDialogs.setKeepScreenOn(this.activity, false);
	}
}
