package quatero;

import android.view.View;

final class InfoTipsClickListener implements View.OnClickListener {
    private SettingsDialog dlg;

    InfoTipsClickListener(SettingsDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        // Calls the activity's infoTipsRunnable directly on the click thread, with no posting.
        this.dlg.activity.infoTipsRunnable.run();
    }
}
