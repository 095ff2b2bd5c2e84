/*
 * Runs the full game with a microphone simulated through ShadowAudioRecord. Every recorder made
 * reads a sine whose amplitude the test sets, or a fixed readResult, at roughly real-time pace.
 * Tests reach the screen's audio engine and its AudioCaptureSource by reflection. They check
 * screenshots and lit counts, the recorder's state after release, and whether an
 * AudioCaptureThread is still alive. amplitude and readResult are read on the capture thread,
 * hence volatile, and closeGame resets them after each test.
 */
package quatero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioRecord;

import com.badlogic.gdx.Input.Keys;

import java.nio.ByteBuffer;

import org.app.settings.WaveSource;
import org.greh.sacredsound.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import static org.robolectric.Shadows.shadowOf;

/**
 * The microphone: AudioCaptureSource over the recorder that Robolectric stands in for, fed by a
 * test's own samples as the phone's microphone would feed it.
 */
@RunWith(RobolectricTestRunner.class)
public class MicTest {
    /** What the microphone hears: a tone of this amplitude; 0 is silence. */
    static volatile float amplitude;
    /** When set, what each read gives instead: 0 nothing, below 0 an error. */
    static volatile Integer readResult;
    private DesktopGame game;

    @After
    public void closeGame() {
        if (this.game != null) {
            this.game.close();
        }
        amplitude = 0;
        readResult = null;
    }

    /** Feeds every recorder with the tone, about as fast as a microphone delivers it. */
    static void microphone() {
        // The provider gives each new AudioRecord its own source, so a recorder made after an
        // input change also hears the tone.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private int t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // A sine with a period of 100 samples and a peak of 32767 * amplitude. t runs on
                // across reads, so the wave stays continuous.
                return read(size, i -> data[offset + i] = (short) (32767 * amplitude * Math.sin(2 * Math.PI * (t++) / 100)));
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 8-bit PCM is unsigned, centred on 128 with a swing of up to 127 * amplitude.
                return read(size, i -> data[offset + i] = (byte) (128 + 127 * amplitude * Math.sin(2 * Math.PI * (t++) / 100)));
            }

            private int read(int size, java.util.function.IntConsumer sample) {
                try {
                    // Size samples at 44100 per second, so 4410 samples sleep 100 ms. At least 1
                    // ms, so small reads are still paced.
                    Thread.sleep(Math.max(1, size * 1000L / 44100));
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 samples, so the capture thread can be
                    // interrupted in the middle of a read.
                    return 0;
                }
                // Checked after the sleep, so errors and empty reads come at the same pace as
                // data.
                if (readResult != null) {
                    return readResult;
                }
                for (int i = 0; i < size; i++) {
                    sample.accept(i);
                }
                return size;
            }
        });
    }

    private DesktopGame startWithMicrophone() {
        // Granted before the activity starts, so the permission is already in place when the game
        // asks.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        microphone();
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        // leave the boost panel that the game starts with
        this.game.tapButton(19);
        return this.game;
    }

    /** The capture that the screen's audio engine reads, if there is an engine. */
    private AudioCaptureSource capture() {
        try {
            final WaveSource engine = (WaveSource) DesktopGame.field(this.game.screen(), "audioEngine");
            // audioEngine is private in the screen. When it is null there is no capture to return.
            return engine == null ? null : (AudioCaptureSource) engine.getSource();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean captureThreadRunning() {
        // Looks through every live thread, so any AudioCaptureThread counts, not only the current
        // capture's.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof AudioCaptureThread && t.isAlive());
    }

    @Test
    public void micSamplesAreDrawnAndTheOverlayShowsTheirLevel() throws Exception {
        final DesktopGame game = startWithMicrophone();
        // Waits for an active capture first, so the silent screenshot already shows what a
        // zero-amplitude signal draws.
        assertTrue(game.waitFor(() -> capture() != null && capture().isActive(), 5000));
        final ByteBuffer silence = game.screenshot();
        amplitude = 0.8f;
        game.run(500);
        final ByteBuffer tone = game.screenshot();
        // More than 2000 of the 518,400 pixels differ, which shows the tone changed the drawing.
        assertTrue(DesktopGame.differing(silence, tone) > 2000);
        // The top-left strip, a quarter wide and 5% high, stays dark while the level display is
        // off.
        assertEquals(0, game.lit(0, 0, 0.25f, 0.05f));

        // the settings dialog's box
        game.tapButton(0);
        game.choose(7);
        // Clicking chk_show_vol in the dialog's view turns the level display on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.chk_show_vol).performClick();
        game.run(1000);
        // maxVolume follows the peak of the tone, 0.8 as set above, within 0.05.
        assertEquals(0.8f, (Float) DesktopGame.field(game.screen(), "maxVolume"), 0.05f);
        assertTrue(game.lit(0, 0, 0.25f, 0.05f) > 100);
    }

    @Test
    public void choosingAnotherInputStopsTheCaptureAndRecordsFromIt() throws Exception {
        final DesktopGame game = startWithMicrophone();
        game.waitFor(() -> capture() != null, 5000);
        final AudioCaptureSource old = capture();
        final AudioRecord oldRecorder = old.recorder;
        // 0 is MediaRecorder.AudioSource.DEFAULT.
        assertEquals(0, oldRecorder.getAudioSource());

        game.tapButton(0);
        assertEquals("Change Audio input source", DesktopGame.items().get(6));
        game.choose(6);
        // The check mark marks the input currently in use.
        assertEquals("\u2713 Default", DesktopGame.items().get(0));
        assertEquals("Mic", DesktopGame.items().get(1));
        game.choose(1);
        assertEquals(1, game.activity.preferences.getAudioInputHardware());
        // A different capture object shows the engine rebuilt the capture for the new input.
        assertTrue(game.waitFor(() -> capture() != null && capture() != old, 5000));
        assertTrue(old.isDone());
        // The old recorder is released as well, not only its capture stopped.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, oldRecorder.getState());
        assertNotSame(oldRecorder, capture().recorder);
        // 1 is MediaRecorder.AudioSource.MIC, matching the chosen item.
        assertEquals(1, capture().recorder.getAudioSource());
    }

    @Test
    public void withoutThePermissionNoRecorderIsMadeAndTheScreenSaysSo() throws Exception {
        microphone();
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        // Unlike startWithMicrophone, this test grants no permission.
        assertFalse(this.game.activity.gameEngine.audioPermitted);
        assertNull(DesktopGame.field(this.game.screen(), "audioSource"));
        // microphone() is set up, so a running capture thread would mean a capture started anyway.
        assertFalse(captureThreadRunning());
        // "No MIC permission!" and its hint, across the middle
        assertTrue(this.game.lit(0.3f, 0.36f, 0.7f, 0.52f) > 500);
    }

    @Test
    public void aSilentRecorderIsBusyAndAReadErrorEndsTheCaptureUntilARefresh() throws Exception {
        // Every read returns 0 samples from the start, so the recorder opens but delivers nothing.
        readResult = 0;
        final DesktopGame game = startWithMicrophone();
        // "MIC busy!" where the drawing would be
        game.run(1000);
        assertTrue(game.lit(0.38f, 0.36f, 0.6f, 0.45f) > 100);

        // Switched while the capture runs, so the following reads return the error.
        readResult = AudioRecord.ERROR_INVALID_OPERATION;
        final AudioCaptureSource failed = capture();
        assertTrue(game.waitFor(failed::isDone, 5000));
        // An error read clears the capture's recorder field as well as stopping it.
        assertNull(failed.recorder);
        assertFalse(failed.capturing);

        // five seconds on, a refresh makes a new capture; the refreshes asked for meanwhile run out by ten
        readResult = null;
        amplitude = 0.5f;
        // 15 s covers the five-second delay before the refresh.
        assertTrue(game.waitFor(() -> capture() != null && capture().isActive(), 15000));
        final AudioCaptureSource recovered = capture();
        assertNotSame(failed, recovered);
        game.run(1000);
        // A second later the same capture is still current and running, so no late refresh has
        // replaced it.
        assertTrue(recovered == capture() && recovered.isActive() && !recovered.isDone());
    }

    @Test
    public void leavingStopsTheCaptureThreadAndReleasesTheRecorder() throws Exception {
        final DesktopGame game = startWithMicrophone();
        game.waitFor(() -> capture() != null, 5000);
        final AudioRecord recorder = capture().recorder;
        assertTrue(captureThreadRunning());
        // The game reads the held BACK key and closes its window, as the isOpen wait then shows.
        game.key(Keys.BACK, true);
        assertTrue(game.waitFor(() -> !game.isOpen(), 5000));
        // A separate wait, since the capture thread can outlive the window briefly.
        assertTrue(game.waitFor(() -> !captureThreadRunning(), 2000));
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
    }
}
