/*
 * The click arrives after the box toggles, so isChecked already holds the new state, which is
 * written straight to mainScreen.
 */
package quatero;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox into the game screen's show-volume setting.
 */
final class ShowVolumeClickListener implements View.OnClickListener {
    private MainActivity activity;

    /**
     * Only the activity is kept, and the dialog argument is ignored.
     */
    ShowVolumeClickListener(SettingsDialog dlg, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CheckBox checkBox = (CheckBox) v;
        this.activity.gameEngine.mainScreen.setShowVolume(checkBox.isChecked());
    }
}
