/*
 * SettingsDialog attaches this only when shouldShowAds() is true. The click arrives after the
 * toggle, so isChecked is the new value.
 */
package quatero;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox into the game screen's remove-background-in-snapshot setting.
 */
final class StencilSnapClickListener implements View.OnClickListener {
    private MainActivity activity;

    /**
     * The dialog argument is not kept.
     */
    StencilSnapClickListener(SettingsDialog dlg, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CheckBox checkBox = (CheckBox) v;
        this.activity.gameEngine.mainScreen.setRemoveBgSnap(checkBox.isChecked());
    }
}
