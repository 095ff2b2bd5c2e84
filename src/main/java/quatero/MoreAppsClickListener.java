/*
 * Posts a MoreAppsRunnable for the settings dialog's activity to the UI thread when the button is
 * clicked.
 */
package quatero;

import android.view.View;

final class MoreAppsClickListener implements View.OnClickListener {
    private SettingsDialog dlg;

    MoreAppsClickListener(SettingsDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity = this.dlg.activity;
        activity.runOnUiThread(new MoreAppsRunnable(activity));
    }
}
