/*
 * When run, starts a generic view intent for its URL from the stored activity, so the system picks
 * the app that handles the link.
 */
package quatero;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

final class OpenStoreRunnable implements Runnable
{
	private Activity activity;
	private String url;

	OpenStoreRunnable(DonationChecker donationChecker, Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
	}
}
