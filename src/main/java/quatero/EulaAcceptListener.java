/*
 * Handles the EULA dialog's accept button by setting the version-specific flag to true, so the
 * dialog is not shown again for that version.
 */
package quatero;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener
{
	private String key;
	private SharedPreferences prefs;

	EulaAcceptListener(EulaDialog eulaDialog, SharedPreferences prefs, String key) {
		this.prefs = prefs;
		this.key = key;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean(this.key, true);
		// commit writes synchronously, so the flag is stored before the dialog closes.
		edit.commit();
		dialog.dismiss();
	}
}
