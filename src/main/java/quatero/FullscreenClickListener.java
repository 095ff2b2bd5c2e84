/*
 * The click arrives after the box has toggled, so isChecked already holds the new state when it is
 * written to mainScreen.
 */
package quatero;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox into the game screen's full-screen setting.
 */
final class FullscreenClickListener implements View.OnClickListener {
    private MainActivity activity;

    /**
     * The dialog argument is not kept.
     */
    FullscreenClickListener(SettingsDialog dlg, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CheckBox checkBox = (CheckBox) v;
        this.activity.gameEngine.mainScreen.setFullscreen(checkBox.isChecked());
    }
}
