/*
 * Posts a DonateRunnable to the UI thread when the settings dialog's donate button is clicked.
 */
package quatero;

import android.view.View;

final class DonateClickListener implements View.OnClickListener {
    private SettingsDialog dlg;

    DonateClickListener(SettingsDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity = this.dlg.activity;
        activity.runOnUiThread(new DonateRunnable(activity));
    }
}
