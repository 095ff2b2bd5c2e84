/*
 * Tests how InterstitialManager retries loads that fail. With an empty ad unit id the ad stub
 * fails every load. Four retries then follow 2000 ms apart, and the count goes 4, 3, 2, 1, 0. One
 * last retry comes 5000 ms later and sets the count to -1, after which nothing more is scheduled.
 */
package quatero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {

    @Test
    public void failedLoadsRetryFourTimesAfterTwoSecondsOnceAfterFiveThenStop() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the stand-in refuses a request without an ad unit id
        final InterstitialManager manager = new InterstitialManager(activity, "", null, true);
        manager.setRetryOnFail(true);
        manager.showWhenReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.retryCount);
        // Each 2000 ms step runs one retry, counting the value down from 3 to 0.
        for (int left = 3; left >= 0; left--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(left, manager.retryCount);
        }
        // At 4900 ms the last retry has not run yet; the 100 ms after it make 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, manager.retryCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-1, manager.retryCount);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
