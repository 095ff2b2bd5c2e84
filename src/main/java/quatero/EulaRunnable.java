/*
 * Shows the EULA dialog with the app name, the updates text and the EULA.txt asset, and logs any
 * failure.
 */
package quatero;

import org.b.log.Logger;
import org.greh.sacredsound.R;

final class EulaRunnable implements Runnable {
    private MainActivity activity;

    /**
     * Only the second argument is kept.
     */
    EulaRunnable(MainActivity activity, MainActivity owner) {
        this.activity = owner;
    }

    @Override
    public final void run() {
		final MainActivity mainActivity = this.activity;
		try {
			final EulaDialog eulaDlg = new EulaDialog(mainActivity);
			eulaDlg.showEula(mainActivity.getString(R.string.app_name), mainActivity.getString(R.string.updates), "EULA.txt", mainActivity);	
		} catch(Exception e) {
			Logger.logException(e);
		}    
    }
}
