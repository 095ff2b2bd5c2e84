/*
 * Shows a toast when run. It uses the same short/long choice as AppDialogs.showToast but is
 * packaged so it can be handed to runOnUiThread.
 */
package quatero;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private Activity activity;
    private String message;
    private boolean isShort;

    ToastRunnable(Activity activity, String message, boolean isShort) {
        this.activity = activity;
        this.message = message;
        this.isShort = isShort;
    }

    @Override
    public final void run() {
        final int duration;
        // isShort true gives LENGTH_SHORT, and false gives LENGTH_LONG.
        if (this.isShort) {
            duration = Toast.LENGTH_SHORT;
        } else {
            duration = Toast.LENGTH_LONG;
        }
        Toast.makeText(this.activity, this.message, duration).show();
    }
}
