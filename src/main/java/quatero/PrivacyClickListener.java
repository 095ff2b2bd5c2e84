/*
 * Posts a PrivacyPolicyRunnable for the settings dialog's activity to the UI thread on click.
 */
package quatero;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
    private SettingsDialog dlg;

    PrivacyClickListener(SettingsDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity = this.dlg.activity;
        activity.runOnUiThread(new PrivacyPolicyRunnable(activity));
    }
}
