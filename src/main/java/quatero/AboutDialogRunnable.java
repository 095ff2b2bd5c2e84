/*
 * Builds the about text from the app name, a version suffix and the about.txt asset, then shows it
 * in a non-cancelable dialog whose OK button only closes it. Any failure before the asset is read
 * is logged by the outer catch and no dialog appears.
 */
package quatero;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;

import org.b.log.Logger;
import org.greh.sacredsound.R;

final class AboutDialogRunnable implements Runnable {
    private MainActivity activity;

    AboutDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            final PackageInfo pi = AppDialogs.getPackageInfo(this.activity);
            String msg = this.activity.getString(R.string.app_name);
            // A null versionName adds nothing, while versionName "2.1" gives "<app name> v2.1".
            final String version = (pi.versionName != null) ? (" v" + pi.versionName) : ("");
            msg += version;
            final Activity host = this.activity;
            // A missing or unreadable about.txt is logged and no dialog is shown. The stream is
            // closed either way.
            try (final InputStream aboutStream = host.getAssets().open("about.txt")) {
                // Decoded with the platform default charset and appended right after the version,
                // with no separator between them.
                final String about = new String(StreamUtils.copyStreamToByteArray(aboutStream));
                msg += about;
                AppDialogs.showDialog(host, null, msg, "OK");	
            } catch(Exception e) {
				Logger.logException(e);
			}    
        } catch(Exception e) {
			Logger.logException(e);
		}
    }
}
