/*
 * Tests AppDialogs on a bare Robolectric activity. In the first test, two permission requests are
 * not granted yet, so both return false and keep their callbacks until onRequestPermissionsResult
 * brings a result for their request code. Each pair of callbacks runs at most once; codes 10 to 13
 * are answered true and 14 false. The second test shows a confirm dialog and clicks its negative
 * button, and only the no-action must run.
 */
package quatero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    @Test
    public void resultsGoToTheCallbacksOfTheirRequestCodeOnce() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AppDialogs dialogs = new AppDialogs();
        final List<String> ran = new ArrayList<>();
        // not granted: each asks after its rationale, and the callbacks wait for the result
        assertFalse(dialogs.requestPermissionWithCallbacks(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "why",
            () -> ran.add("storage granted"), () -> ran.add("storage denied")));
        assertFalse(dialogs.requestPermissionAlt(activity, "android.permission.RECORD_AUDIO", "why",
            () -> ran.add("mic granted"), () -> ran.add("mic denied")));

        // Code 12 carries the RECORD_AUDIO request made through requestPermissionAlt, and 0 is
        // PERMISSION_GRANTED, so "mic granted" runs. Code 11 with -1, PERMISSION_DENIED, runs the
        // storage request's denied callback.
        assertTrue(dialogs.onRequestPermissionsResult(12, new int[]{0}));
        assertTrue(dialogs.onRequestPermissionsResult(11, new int[]{-1}));
        // The list follows the order of the results, not the order of the requests.
        assertEquals(List.of("mic granted", "storage denied"), ran);

        // a later result runs nothing again, whatever it says
        assertTrue(dialogs.onRequestPermissionsResult(11, new int[]{-1}));
        assertTrue(dialogs.onRequestPermissionsResult(12, new int[]{-1}));
        assertEquals(2, ran.size());

        // an interrupted request (no result) runs neither and ends the request
        dialogs.requestPermissionAlt(activity, "android.permission.RECORD_AUDIO", "why",
            () -> ran.add("mic granted"), () -> ran.add("mic denied"));
        // An empty results array is how a cancelled request comes back. It ends the pending mic
        // request without running either callback, so the grant on the next line finds nothing to
        // run.
        assertTrue(dialogs.onRequestPermissionsResult(12, new int[0]));
        assertTrue(dialogs.onRequestPermissionsResult(12, new int[]{0}));
        // Codes 10 and 13 are also answered true with nothing pending, while 14 returns false.
        assertTrue(dialogs.onRequestPermissionsResult(10, new int[]{0}));
        assertTrue(dialogs.onRequestPermissionsResult(13, new int[]{-1}));
        assertFalse(dialogs.onRequestPermissionsResult(14, new int[]{0}));
        assertEquals(2, ran.size());
    }

    @Test
    public void confirmDialogRunsTheActionOfTheButtonPressed() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> ran = new ArrayList<>();
        AppDialogs.showConfirmDialog(activity, () -> ran.add("yes"), () -> ran.add("no"), "Donate?", "Yes", "No");
        // Idled so anything posted while showing has run before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idled again so a click handler posted to the looper has run before ran is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("no"), ran);
    }
}
