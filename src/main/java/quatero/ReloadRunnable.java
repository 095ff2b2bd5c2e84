/*
 * Shows the stored message as a toast on the main activity and passes the flag through as the
 * toast's last option.
 */
package quatero;

final class ReloadRunnable implements Runnable
{
	private MainActivity activity;
	private String message;
	private boolean flag;

	ReloadRunnable(MainActivity activity, String message, boolean flag) {
		this.activity = activity;
		this.message = message;
		this.flag = flag;
	}

	@Override
	public final void run() {
		AppDialogs.showToast(this.message, this.activity, true, this.flag);
	}
}
