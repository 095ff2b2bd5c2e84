/*
 * Calls MainActivity's host methods from a separate thread, as the game would, then idles the main
 * looper so the work they post runs before the checks. The first test saves a snapshot path and
 * expects a media-scanner broadcast for it plus a toast. The second shows a message, two item
 * lists and an image list. It clicks an item in each list through Robolectric and checks that the
 * index or action reaches the callback.
 */
package quatero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.app.settings.image.ImageSpec;
import org.app.util.ObjectList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the game asks of MainActivity through ScriptHost, from the game's own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    /** Runs the call on another thread, as the game's thread calls the host, then lets the main looper run. */
    private static void fromGame(Runnable call) throws InterruptedException {
        final Thread thread = new Thread(call);
        thread.start();
        // Joined before idling, so everything the call posted is already queued when the looper
        // runs.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedSnapshotIsScannedAndToasted() throws InterruptedException {
        final MainActivity activity = DesktopGame.startActivity();
        fromGame(() -> activity.handleMessage(1, new Object[]{"/sdcard/Pictures/SacredSound/a.png"}));
        final List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is taken, since the activity may have sent others while starting.
        final Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals("file:///sdcard/Pictures/SacredSound/a.png", scan.getDataString());
        assertEquals("Saved to /sdcard/Pictures/SacredSound/a.png", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesAndListsShowAndHandTheTapBack() throws InterruptedException {
        final MainActivity activity = DesktopGame.startActivity();
        fromGame(() -> activity.showMessage("Draw something first!"));
        assertEquals("Draw something first!", DesktopGame.message());

        final AtomicInteger chosen = new AtomicInteger(-1);
        fromGame(() -> activity.chooseItem("Point Size", new String[]{"Small", "Normal"}, chosen::set));
        assertEquals(Arrays.asList("Small", "Normal"), DesktopGame.items());
        // Item 1 is "Normal". Its index, not its text, is handed back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, chosen.get());

        final AtomicInteger ran = new AtomicInteger();
        fromGame(() -> activity.chooseAction("", new String[]{"Presets", "Exit"},
            new Runnable[]{() -> ran.set(1), () -> ran.set(2)}));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(2, ran.get());

        // Only name is set on each ImageSpec, and the list shows those names in order.
        final ObjectList images = new ObjectList();
        for (String label : new String[]{"Default", "Square"}) {
            final ImageSpec spec = new ImageSpec();
            spec.name = label;
            images.add(spec);
        }
        fromGame(() -> activity.chooseImage("Texture (for big points)", images, 0, chosen::set));
        assertEquals(Arrays.asList("Default", "Square"), DesktopGame.items());
        // chosen still holds 1 from the earlier list, so reading 0 shows this click reached the
        // new callback.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, chosen.get());
    }
}
