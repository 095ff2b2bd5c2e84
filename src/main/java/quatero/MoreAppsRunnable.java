/*
 * Runs on the given MainActivity and waits for no result; the page opens in a separate activity.
 */
package quatero;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the maker's store page in whichever app handles ACTION_VIEW.
 */
final class MoreAppsRunnable implements Runnable {
    private MainActivity activity;

    MoreAppsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The action string is the value of Intent.ACTION_VIEW.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=example")));
    }
}
