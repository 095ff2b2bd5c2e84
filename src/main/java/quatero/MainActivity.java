/*
 * Android entry point that builds the shell objects, checks the unlock and the storage permission,
 * and starts the libGDX game. It then shows the EULA, asks for the mic, reapplies the screen
 * setting and starts ads. As the game's ScriptHost it answers the game's requests: settings go to
 * AppSettings, dialogs run as Runnables, mostly posted with runOnUiThread, and microphone audio
 * comes from a new AudioCaptureSource. Ads follow the activity lifecycle through AdController.
 */
package quatero;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.app.settings.SampleStream;
import org.app.settings.VisualizerGame;
import org.app.settings.image.ImageSpec;
import org.app.util.ObjectList;
import org.b.script.ScriptCallback;
import org.b.script.ScriptHost;

import quatero.ads.AdController;

/**
 * The start. Makes the phone shell's settings, dialogs and ads, and runs the visualizer game with
 * this activity as its host: the game reaches the phone only through the ScriptHost methods here.
 */
public class MainActivity extends AndroidApplication implements ScriptHost {
    private static final String AD_APP_ID = "ca-app-pub-example~app";
    private static final String AD_UNIT_ID = "ca-app-pub-example/interstitial";

    /**
     * Package helpers such as AudioInputListener reach the main screen through it.
     */
    public VisualizerGame gameEngine;
    /**
     * Shared by the helper runnables for stored choices such as the audio input and screen sleep.
     */
    AppSettings preferences;
    AppDialogs permissionHelper;
    DonationChecker donationChecker;
    /** The settings dialog's About button. */
    Runnable aboutRunnable;
    /** The settings dialog's Info tips button. */
    Runnable infoTipsRunnable;
    private AdController adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate before anything else is done on the activity.
        super.onCreate(savedInstanceState);
        this.preferences = new AppSettings(this);
        this.permissionHelper = new AppDialogs();
        this.donationChecker = new DonationChecker();
        this.aboutRunnable = new AboutDialogRunnable(this);
        this.infoTipsRunnable = new InfoTipsRunnable(this);
        this.gameEngine = new VisualizerGame(this);
        // Only the unlock app installed from the store unlocks; it lifts the time limit and ads.
        this.gameEngine.verbose = this.donationChecker.checkDonationApp(this) == 1;
        this.gameEngine.storagePermissionGranted = ContextCompat.checkSelfPermission(this,
            "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        initialize(this.gameEngine, new AndroidApplicationConfiguration());
        new EulaRunnable(this, this).run();
        new RecordAudioPermissionRunnable(this).run();
        // Reapplies the stored choice, rewriting it as 1 or 0, and sets the keep-screen-on flag to
        // match.
        new KeepScreenOnRunnable(this, isScreenKeptOn()).run();
        this.adController = new AdController();
        // Ads are asked for only when verbose is false.
        this.adController.init(shouldShowAds(), true, this, AD_APP_ID, AD_UNIT_ID, true, null, false, false,
            new UpdateTimeRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adController.resumeAds();
    }

    @Override
    protected void onPause() {
        // Ads pause before super.onPause and resume after super.onResume, so they follow the
        // lifecycle order.
        this.adController.pauseAds();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.adController.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code and the results go to AppDialogs; the permission names are
        // dropped.
        this.permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    final boolean shouldShowAds() {
        return !this.gameEngine.verbose;
    }

    @Override
    public Object getSetting(String key, Object defaultValue) {
        // Both settings calls go straight to AppSettings under the game's keys.
        return this.preferences.get(key, defaultValue);
    }

    @Override
    public void saveSetting(String key, Object value) {
        this.preferences.put(key, value);
    }

    /**
     * A 16-bit capture on the stored audio input; bufferCount reads are kept.
     */
    @Override
    public SampleStream createMicSource(int sampleRate, int buffersPerSecond, int bufferCount) {
        // Makes a new capture, and so a new recording thread, on every call; the stored source id
        // is read each time, so a change takes effect on the next call.
        return new AudioCaptureSource(this.preferences.getAudioInputHardware(), sampleRate, buffersPerSecond, bufferCount, 16);
    }

    /**
     * 1: a snapshot was saved to arguments[0]. 3: the choice of audio input, the stored one marked.
     */
    @Override
    public void handleMessage(int what, Object[] arguments) {
        // Only codes 1 and 3 are handled; any other what is ignored.
        if (what == 1) {
            // arguments must hold the saved file path as a String at index 0.
            runOnUiThread(new MediaScanRunnable(this, (String) arguments[0]));
        } else if (what == 3) {
            final int source = this.preferences.getAudioInputHardware();
            final String[] labels = new String[AudioCaptureSource.sourceIds.length];
            for (int i = 0; i < labels.length; i++) {
                // Marks the stored source with a check mark, for example "✓ Mic" when MIC is the
                // stored source.
                labels[i] = (AudioCaptureSource.sourceIds[i] == source ? "\u2713 " : "") + AudioCaptureSource.sourceNames[i];
            }
            // source goes to the listener, so it can tell a real change from picking the same
            // input again.
            new ChoiceDialogRunnable(this, labels, "Audio input source", new AudioInputListener(this, source)).run();
        }
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(new MessageRunnable(this, message));
    }

    /**
     * Lists the labels of the ImageSpecs in images; the tapped index goes to callback.
     */
    @Override
    public void chooseImage(String title, ObjectList images, int selected, ScriptCallback callback) {
        final String[] labels = new String[images.size()];
        for (int i = 0; i < labels.length; i++) {
            // Every element must be an ImageSpec, or the cast throws ClassCastException.
            labels[i] = ((ImageSpec) images.get(i)).name;
        }
        new ChoiceDialogRunnable(this, labels, title, callback).run();
    }

    @Override
    public void chooseItem(String title, String[] items, ScriptCallback callback) {
        // Unlike showMessage, chooseItem and chooseAction run their dialog runnables directly on
        // the calling thread.
        new ChoiceDialogRunnable(this, items, title, callback).run();
    }

    @Override
    public void chooseAction(String title, String[] items, Runnable[] actions) {
        new ButtonListRunnable(this, items, title, actions).run();
    }

    /** true lets the screen sleep, false keeps it on; the choice is stored. */
    @Override
    public void setScreenMaySleep(boolean maySleep) {
        // Inverted here: maySleep true stores mode 0 and clears the flag.
        runOnUiThread(new KeepScreenOnRunnable(this, !maySleep));
    }

    /** Whether the stored choice keeps the screen on. */
    @Override
    public boolean isScreenKeptOn() {
        return this.preferences.getPreventSleep() != 0;
    }

    /** Whether the microphone may be recorded. */
    @Override
    public boolean isMicPermitted() {
        return ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the microphone permission. */
    @Override
    public void requestMicPermission() {
        runOnUiThread(new RecordAudioPermissionRunnable(this));
    }

    /** Asks for the storage permission that snapshots need. */
    @Override
    public void requestStoragePermission() {
        runOnUiThread(new StoragePermissionRequest(this));
    }

    /** Opens the settings dialog. */
    @Override
    public void showSettings() {
        runOnUiThread(new SettingsDialog(this));
    }

    /** Ends the activity. */
    @Override
    public void step() {
        finish();
    }

    @Override
    public boolean isDone() {
        return isFinishing();
    }
}
