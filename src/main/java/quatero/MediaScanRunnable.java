/*
 * Sends a media-scanner broadcast carrying the file's URI so a saved file gets indexed, then shows
 * a toast with the saved path.
 */
package quatero;

import android.content.Intent;
import android.net.Uri;

import org.b.log.Logger;

import java.io.File;

final class MediaScanRunnable implements Runnable
{
	private MainActivity activity;
	private String path;

	MediaScanRunnable(MainActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run()
	{
		try {
			Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			intent.setData(Uri.fromFile(new File(this.path)));
			this.activity.sendBroadcast(intent);
		} catch (Exception e) {
			Logger.logException(e);
		}
		
		AppDialogs.showToast("Saved to " + this.path, this.activity, true, true);
	}
}
