/*
 * Opens a fixed web page by handing its address to whatever app handles ACTION_VIEW, usually a
 * browser.
 */
package quatero;

import android.content.Intent;
import android.net.Uri;

final class PrivacyPolicyRunnable implements Runnable {
    private MainActivity activity;

    PrivacyPolicyRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.apps-blog.example/2017/02/privacy-policy.html")));   
	}
}
