/*
 * Builds the settings dialog from the appsettings layout. Three checkboxes are seeded from
 * gameEngine.mainScreen and write back to it on click. Six buttons get listeners that open further
 * dialogs or pages. Most button listeners post their work with runOnUiThread, while About and Info
 * tips run their runnables directly. Any exception while building, such as a missing view, is
 * logged and no dialog appears.
 */
package quatero;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import org.b.log.Logger;
import org.greh.sacredsound.R;

final class SettingsDialog implements Runnable {
    final MainActivity activity;
    
    SettingsDialog(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
			final MainActivity mainActivity = this.activity;
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
			final LayoutInflater inflater = mainActivity.getLayoutInflater();
			// Inflated with no parent because the view goes into the dialog through setView.
			final View view = inflater.inflate(R.layout.appsettings, null);
			dialogBuilder.setView(view);
			// OK only closes the dialog, since checkbox changes are already applied when clicked.
			dialogBuilder.setPositiveButton("OK", new EmptyDialogClickListener(this));
			final CheckBox chkStencilSnap = (CheckBox) view.findViewById(R.id.chk_stencil_snap);
			// The stencil-snap box works only when shouldShowAds() is true. Otherwise it is forced
			// unchecked, disabled and given no listener.
			if (this.activity.shouldShowAds()) {
				chkStencilSnap.setChecked(mainActivity.gameEngine.mainScreen.getRemoveBgSnap());
				chkStencilSnap.setOnClickListener(new StencilSnapClickListener(this, mainActivity));
			} else {
				chkStencilSnap.setChecked(false);
				chkStencilSnap.setEnabled(false);
			}
			// setChecked does not fire OnClickListener, so seeding the boxes from the game screen
			// here does not write back to the settings.
			final CheckBox chkFullscreen = (CheckBox) view.findViewById(R.id.chk_fullscreen);
			chkFullscreen.setChecked(mainActivity.gameEngine.mainScreen.getFullscreen());
			chkFullscreen.setOnClickListener(new FullscreenClickListener(this, mainActivity));
			final CheckBox chkShowVol = (CheckBox) view.findViewById(R.id.chk_show_vol);
			chkShowVol.setChecked(mainActivity.gameEngine.mainScreen.getShowVolume());
			chkShowVol.setOnClickListener(new ShowVolumeClickListener(this, mainActivity));
			final Button btnPermissions = (Button) view.findViewById(R.id.btn_permissions);
			btnPermissions.setOnClickListener(new PermissionsClickListener(this));
			final Button btnAbout = (Button) view.findViewById(R.id.btn_about);
			btnAbout.setOnClickListener(new AboutClickListener(this));
			final Button btnInfoTips = (Button) view.findViewById(R.id.btn_info_tips);
			btnInfoTips.setOnClickListener(new InfoTipsClickListener(this));
			final Button btnMoreApps = (Button) view.findViewById(R.id.btn_moreapps);
			btnMoreApps.setOnClickListener(new MoreAppsClickListener(this));
			final Button btnPrivacy = (Button) view.findViewById(R.id.btn_privacy);
			btnPrivacy.setOnClickListener(new PrivacyClickListener(this));
			final Button btnDonate = (Button) view.findViewById(R.id.btn_donate_unlock);			
			btnDonate.setOnClickListener(new DonateClickListener(this));
			// Created only after every view is wired, so a failed lookup above keeps the dialog
			// from showing.
			dialogBuilder.create().show();
		} catch(Exception e) {
			Logger.logException(e);
		}      
    }	
}
