/*
 * Checks the interstitial ad's timing in MainActivity. Right after start, the ad manager already
 * reports adShowing. A second of looper time writes nothing to LAST_FS_AD_TIME. Only after the
 * manager's waitTimer is set to 30000 ms and the looper runs on is that preference rewritten, with
 * a time no earlier than the moment taken just before.
 */
package quatero;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.ixveno.Stopwatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial ad that MainActivity sets up while the app is locked, through the stand-in ad
 * service (stubs/). Once unlocked no ad is set up: SettingsDialogTest.unlockAppFromTheStoreUnlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adIsLoadedAndShownOnceItsWaitHasPassedThenTheCloseTimeIsStored() throws Exception {
        final MainActivity activity = DesktopGame.startActivity();
        // The value stored at start, compared below. It is 0 when the key is absent.
        final long firstRunTime = (Long) activity.preferences.get("LAST_FS_AD_TIME", 0L);
        final Object manager = DesktopGame.field(DesktopGame.field(activity, "adController"), "ad");
        assertNotNull(manager);
        assertTrue((Boolean) DesktopGame.field(manager, "adShowing"));

        // loaded, but held back until 30 s after the request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still equal means no close time has been written yet.
        assertTrue((Long) activity.preferences.get("LAST_FS_AD_TIME", 0L) == firstRunTime);

        // Taken before the timer is advanced, so any time stored afterwards is at or past it.
        final long before = System.currentTimeMillis();
        ((Stopwatch) DesktopGame.field(manager, "waitTimer")).setElapsed(30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue((Long) activity.preferences.get("LAST_FS_AD_TIME", 0L) >= before);
    }
}
