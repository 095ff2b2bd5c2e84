/*
 * Shows a license dialog once per app version and skips it when a preference flag keyed by the
 * version code is already true. The message is the given text, a blank line, and the contents of
 * an asset file. The accept button sets the flag, and the cancel button finishes the activity.
 */
package quatero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.badlogic.gdx.utils.StreamUtils;

import org.b.log.Logger;

import java.io.InputStream;

public final class EulaDialog
{
	/**
	 * Joined with versionCode, so version 12 gives the key eula_12 and each new version asks
	 * again.
	 */
	private String prefKeyPrefix = "eula_";
	Activity activity;

	public EulaDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Package info comes from the activity parameter, while the preferences, assets and dialog use
	 * the activity given to the constructor.
	 */
	public final void showEula(String appName, String text, String assetFilename, Activity activity) {
		PackageInfo packageInfo = AppDialogs.getPackageInfo(activity);
		final String key = this.prefKeyPrefix + packageInfo.versionCode;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		if (!prefs.getBoolean(key, false)) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(appName);
			stringBuilder.append(packageInfo.versionName != null ? " v" + packageInfo.versionName : "");
			String title = stringBuilder.toString();
			text = text + "\n\n";
			try {
				InputStream inputStream = this.activity.getAssets().open(assetFilename);
				text = text + new String(StreamUtils.copyStreamToByteArray(inputStream));
			} catch (Exception e) {
				Logger.logException(e);
			}
			AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, new EulaAcceptListener(this, prefs, key)).setNegativeButton(android.R.string.cancel, new EulaDeclineListener(this)).create();
			// Touching outside the dialog does not dismiss it, so the user has to choose a button.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
