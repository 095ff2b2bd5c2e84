package quatero;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    private SettingsDialog dlg;

    AboutClickListener(SettingsDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(View v) {
        // Calls the activity's aboutRunnable directly on the click thread, with no posting.
        this.dlg.activity.aboutRunnable.run();
    }
}
