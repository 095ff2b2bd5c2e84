/*
 * Robolectric tests that open the settings dialog through the game's own menu and drive its
 * checkboxes and buttons. Each test calls openSettings, which starts the activity with a
 * DesktopGame and keeps it in the game field so closeGame can shut it down. Clicks go through
 * click, which lets the game run before any assertion. The tests then check the game screen, the
 * activity's preferences, the dialogs shown and the intents started.
 */
package quatero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import java.util.Arrays;

import org.greh.sacredsound.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings dialog ("More settings" in the game's menu) and what its buttons start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    /**
     * Set only by openSettings; each test gets a fresh game.
     */
    private DesktopGame game;

    /**
     * The field stays null when a test fails before openSettings assigns it, hence the check.
     */
    @After
    public void closeGame() {
        if (this.game != null) {
            this.game.close();
        }
    }

    /** Starts the app and its game, and opens the settings dialog from the menu as a user does. */
    private View openSettings() {
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        // These two taps open the menu list; the assertion below fails if the list order changes,
        // so choose(7) never opens some other entry.
        this.game.tapButton(19);
        this.game.tapButton(0);
        assertEquals("More settings", DesktopGame.items().get(7));
        this.game.choose(7);
        // Takes the view of the newest alert dialog, so the settings dialog must be the last one
        // shown when this runs.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private void click(View settings, int id) {
        settings.findViewById(id).performClick();
        // Running the game for 300 ms lets work the click hands on finish before the caller checks
        // anything.
        this.game.run(300);
    }

    @Test
    public void boxesShowAndWriteTheGameSettings() {
        // Stored before the game starts, so the dialog's first state must come from this value;
        // commit writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
            .putBoolean("show_vol_on_screen", true).commit();
        final View settings = openSettings();
        final CheckBox showVolume = settings.findViewById(R.id.chk_show_vol);
        final CheckBox fullscreen = settings.findViewById(R.id.chk_fullscreen);
        final CheckBox stencil = settings.findViewById(R.id.chk_stencil_snap);
        assertTrue(showVolume.isChecked());
        assertFalse(fullscreen.isChecked() || stencil.isChecked());
        // Enabled here because no unlock app is installed; unlockAppFromTheStoreUnlocks expects it
        // disabled.
        assertTrue(stencil.isEnabled());

        // Each click flips one box, so every setting ends up opposite to its start: volume off,
        // fullscreen on, stencil snap on.
        click(settings, R.id.chk_show_vol);
        click(settings, R.id.chk_fullscreen);
        click(settings, R.id.chk_stencil_snap);
        final MainActivity activity = this.game.activity;
        assertTrue(!this.game.screen().getShowVolume() && this.game.screen().getFullscreen()
            && this.game.screen().getRemoveBgSnap());
        // The defaults passed are the opposite of the expected values, so a key that was never
        // written makes the assertion fail.
        assertEquals(false, activity.preferences.get("show_vol_on_screen", true));
        assertEquals(true, activity.preferences.get("fsdi", false));
        assertEquals(true, activity.preferences.get("rm_bg_snap", false));
    }

    @Test
    public void permissionsAskAndTheResultReachesTheGame() {
        final View settings = openSettings();
        final MainActivity activity = this.game.activity;
        final ShadowActivity shadow = shadowOf(activity);
        click(settings, R.id.btn_permissions);
        // The permissions button offers the two permissions in this order, and the indexes passed
        // to choose rely on it.
        assertEquals(Arrays.asList("RECORD_AUDIO", "WRITE_EXTERNAL_STORAGE"), DesktopGame.items());

        // For audio an explanation comes first; only its positive button sends the request,
        // checked here by request code 12.
        this.game.choose(0);
        assertTrue(DesktopGame.message().startsWith("Permission for RECORD_AUDIO is required"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        this.game.run(300);
        assertEquals(12, shadow.getLastRequestedPermission().requestCode);
        DesktopGame.answerPermission(activity, true);
        assertTrue(activity.gameEngine.audioPermitted);

        // The second round asks for storage with code 11; the denial message is checked only after
        // run, which gives it time to appear.
        click(settings, R.id.btn_permissions);
        this.game.choose(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        this.game.run(300);
        assertEquals(11, shadow.getLastRequestedPermission().requestCode);
        DesktopGame.answerPermission(activity, false);
        this.game.run(300);
        assertTrue(DesktopGame.message().startsWith("WRITE_EXTERNAL_STORAGE Permission denied!"));
        assertFalse(activity.gameEngine.storagePermissionGranted);
    }

    @Test
    public void aboutAndInfoTipsShowTheirText() {
        final View settings = openSettings();
        click(settings, R.id.btn_about);
        assertTrue(DesktopGame.message().startsWith("SacredSound v1.0\n\nAn audio visualizer"));
        click(settings, R.id.btn_info_tips);
        assertTrue(DesktopGame.message().startsWith("IMPORTANT:\nIf sound doesn't make big patterns"));
    }

    @Test
    public void moreAppsAndPrivacyOpenTheirPages() {
        final View settings = openSettings();
        final ShadowActivity shadow = shadowOf(this.game.activity);
        click(settings, R.id.btn_moreapps);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // privacy page.
        Intent page = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=example", page.getDataString());
        click(settings, R.id.btn_privacy);
        page = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.apps-blog.example/2017/02/privacy-policy.html", page.getDataString());
    }

    @Test
    public void donateWithoutTheUnlockAppOffersTheStoreAndStaysLocked() {
        final View settings = openSettings();
        // With no unlock app installed, donate shows an offer whose positive button opens the
        // store page; verbose stays false and ads stay on.
        click(settings, R.id.btn_donate_unlock);
        assertTrue(DesktopGame.message().startsWith("Donate to support development"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        this.game.run(300);
        final Intent store = shadowOf(this.game.activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.donate", store.getDataString());
        assertFalse(this.game.activity.gameEngine.verbose);
        assertTrue(this.game.activity.shouldShowAds());
    }

    @Test
    public void unlockAppFromTheStoreUnlocks() throws Exception {
        // Installed before the activity starts, with com.android.vending as its installer, so the
        // unlock must already hold when the dialog opens.
        DesktopGame.installUnlockApp("com.android.vending");
        final View settings = openSettings();
        final MainActivity activity = this.game.activity;
        assertTrue(activity.gameEngine.verbose);
        // Reads the private ad field by reflection; null means no ad was made.
        assertNull(DesktopGame.field(DesktopGame.field(activity, "adController"), "ad"));
        assertFalse(settings.findViewById(R.id.chk_stencil_snap).isEnabled());
        click(settings, R.id.btn_donate_unlock);
        assertEquals("Donate app already installed!", DesktopGame.message());
    }

    @Test
    public void unlockAppFromElsewhereAsksForAReinstallAndStaysLocked() {
        // Any other installer leaves the game locked, and donate explains why.
        DesktopGame.installUnlockApp("org.other.store");
        final View settings = openSettings();
        assertFalse(this.game.activity.gameEngine.verbose);
        click(settings, R.id.btn_donate_unlock);
        assertTrue(DesktopGame.message().startsWith("Donation/Unlock app found but it was not installed from PlayStore."));
    }
}
