/*
 * Robolectric tests of the app's start: the launcher activity and its drawn game, what the first
 * run stores in preferences, and the EULA dialog. They check that accepting the EULA writes a key
 * tied to the version code, that cancelling it ends the activity, and that a later start skips it.
 * Dialogs are found through eula(), so ShadowDialog.reset is needed before each new start.
 */
package quatero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: MainActivity from its launcher intent, its game shown in a window. The README's start
 * command runs the first test with -Dshow.seconds to keep the window up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheActivityAndItsGameDraws() {
        final MainActivity activity = DesktopGame.startActivity();
        // The activity hands itself to its game engine as host.
        assertEquals(activity, activity.gameEngine.host);
        final DesktopGame game = new DesktopGame(activity).open();
        try {
            // show.seconds defaults to 0, so the game usually runs only its first frames; the
            // value is turned into milliseconds.
            game.run(Long.getLong("show.seconds", 0) * 1000);
            // the button panel along the bottom
            assertTrue(game.lit(0, 0.8f, 1, 1) > 1000);
        } finally {
            game.close();
        }
    }

    @Test
    public void firstStartStoresDefaultsOnceAndShowsTheEulaUntilAccepted() {
        // Taken before the start so the stored ad time can be bounded: it must be one day
        // (86400000 ms) earlier, within 1000 ms. With before at 100000000, adTime must lie from
        // 13600000 to 13601000.
        final long before = System.currentTimeMillis();
        MainActivity activity = DesktopGame.startActivity();
        assertTrue(activity.preferences.firstRun);
        assertEquals(0, activity.preferences.get("Int_first_run", 1));
        assertEquals(0, activity.preferences.getAudioInputHardware());
        final long adTime = (Long) activity.preferences.get("LAST_FS_AD_TIME", 0L);
        assertTrue(adTime <= before - 86400000L + 1000 && adTime >= before - 86400000L);

        AlertDialog eula = eula();
        assertNotNull(eula);
        assertEquals("SacredSound v1.0", shadowOf(eula).getTitle().toString());
        final String text = shadowOf(eula).getMessage().toString();
        assertTrue(text.startsWith(activity.getString(org.greh.sacredsound.R.string.updates) + "\n\n"));
        assertTrue(text.contains("END USER LICENSE AGREEMENT"));
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The key ends in the version code, here 1; eachVersionAsksForTheEulaAgain expects eula_2
        // after the code becomes 2.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eula_1", false));

        // Forgets the dialogs shown so far, so eula() after the restart can find only a dialog
        // from the new start.
        ShadowDialog.reset();
        // Written before the second start so the new activity has to read it back and apply it.
        activity.preferences.setPreventSleep(1);
        activity = DesktopGame.startActivity();
        assertFalse(activity.preferences.firstRun);
        assertEquals(1, activity.preferences.getPreventSleep());
        // the stored keep-screen-on choice is applied at the start
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNull(eula());
    }

    @Test
    public void cancellingTheEulaLeavesTheApp() {
        final MainActivity activity = DesktopGame.startActivity();
        eula().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Cancelling writes no acceptance, so the EULA would show again on the next start.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eula_1", false));
    }

    @Test
    public void eachVersionAsksForTheEulaAgain() {
        DesktopGame.startActivity();
        eula().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        // Raising the package's version code makes the stored eula_1 acceptance count for nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo("org.greh.sacredsound").versionCode = 2;
        final MainActivity updated = DesktopGame.startActivity();
        eula().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(updated).getBoolean("eula_2", false));
    }

    /**
     * Returns the first showing alert dialog whose title starts with SacredSound, or null if there
     * is none; String.valueOf turns a missing title into text that does not match.
     */
    static AlertDialog eula() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).startsWith("SacredSound")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
