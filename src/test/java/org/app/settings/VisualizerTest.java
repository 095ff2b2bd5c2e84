/*
 * Runs the whole program under Robolectric through DesktopGame and drives it as a user would: it
 * taps numbered panel buttons, chooses dialog items and drags strokes. It then checks
 * MicMonitorScreen fields, stored settings and pixel counts taken from screenshots. Most tests
 * begin with start() and then choose a generator with source(), so the screen has moving samples
 * to draw. closeGame shuts whatever game a test last opened so that each test starts fresh. The
 * settings test opens a second game to show that choices made through the menus were stored.
 */
package org.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.WindowManager;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.b.geom.Path;
import org.b.geom.Vec2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quatero.DesktopGame;
import quatero.MainActivity;

/**
 * The visualizer's jobs, from the program's start, driven as a user drives them: taps on the panel
 * and on the items of the dialogs that MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualizerTest {
    /**
     * Set by start() or directly by a test; closeGame closes the last game assigned here,
     * including the second game in the settings test.
     */
    private DesktopGame game;

    @After
    public void closeGame() {
        // Stays null when a test only starts an activity, as the keep-screen-on test does.
        if (this.game != null) {
            this.game.close();
        }
    }

    /** Starts the program and leaves the boost panel that it opens with. */
    private MicMonitorScreen start() {
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        // Button 19 moves the panel out of mode 4, which a fresh game opens in; the boost test
        // skips start() so that it stays in that mode.
        this.game.tapButton(19);
        return this.game.screen();
    }

    /** Chooses a data source with the panel's source button. */
    private void source(int item) {
        // Item 0 is the mic and items 1 to 3 are the generators. The 500 ms run gives the new
        // source time to produce samples before the caller inspects it.
        this.game.tapButton(6);
        this.game.choose(item);
        this.game.run(500);
    }

    private Object stored(String key, Object defaultValue) {
        // Reads the persisted value through the activity, so a test checks what was stored and not
        // only the screen's field.
        return this.game.activity.getSetting(key, defaultValue);
    }

    /**
     * Counts pixels in the area that the four fractions give to DesktopGame.count whose channels
     * sum to more than 30, so only near-black is left out; for example, (10, 10, 15) sums to 35
     * and counts.
     */
    private static int drawn(ByteBuffer shot) {
        return DesktopGame.count(shot, 0, 0.05f, 1, 0.68f, (r, g, b) -> r + g + b > 30);
    }

    /**
     * Counts pixels whose highest and lowest channels differ by more than 40, so greys and black
     * never count: pure red (255, 0, 0) counts, and (100, 100, 120) with a spread of 20 does not.
     */
    private static int coloured(ByteBuffer shot) {
        return DesktopGame.count(shot, 0, 0.05f, 1, 0.68f,
            (r, g, b) -> Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40);
    }

    @Test
    public void generatorSamplesAreDrawnInTheColourLevelsAndKeepChanging() {
        final MicMonitorScreen screen = start();
        this.game.tapButton(6);
        // The source dialog lists the mic first, so item 1 is the simple generator.
        assertEquals(Arrays.asList("Mic", "Generator Simple", "Generator 2", "Generator 3"), DesktopGame.items());
        this.game.choose(1);
        this.game.run(500);
        assertTrue(screen.audioEngine.getSource() instanceof SignalGenerator);
        // Two screenshots 300 ms apart must differ in more than 1000 pixels, which shows the
        // drawing follows new samples instead of freezing.
        final ByteBuffer first = this.game.screenshot();
        this.game.run(300);
        final ByteBuffer later = this.game.screenshot();
        assertTrue(drawn(first) > 3000);
        // VIBGYOR: red at the centre to violet outside
        assertTrue(coloured(first) > 1000);
        assertTrue(DesktopGame.differing(first, later) > 1000);
    }

    @Test
    public void menuItemsChangeWhatTheyNameAndTheNextStartReadsThemBack() {
        MicMonitorScreen screen = start();
        // Button 0 opens the main menu. Its items for points and shade lines name the current
        // state, and they are checked again after toggling.
        this.game.tapButton(0);
        assertEquals(Arrays.asList("Presets", "Change Color levels", "Change Color MIX mode", "Draw Points",
            "Draw Shade Lines: Enabled", "Boost MIC volume", "Change Audio input source", "More settings", "Exit"),
            DesktopGame.items());
        // Presets opens a second list of nine items; item 6 sets source type 2 and a point size of
        // 0.05.
        this.game.choose(0);
        assertEquals(9, DesktopGame.items().size());
        this.game.choose(6);
        assertEquals(2, screen.sourceType);
        assertEquals(0.05f, screen.getPointSize(), 0);

        this.game.tapButton(0);
        this.game.choose(1);
        // With two colour levels a screenshot has no pixel whose channel spread exceeds 40.
        this.game.choose(2);
        assertEquals(2, screen.getColorLevels());
        assertEquals(0, coloured(this.game.screenshot()));

        this.game.tapButton(0);
        this.game.choose(2);
        // Item 1, 'Add alpha', is kept as blend mode 2, as the reopened game shows.
        assertEquals(Arrays.asList("Default (Add colors)", "Add alpha"), DesktopGame.items());
        this.game.choose(1);
        this.game.tapButton(0);
        // After 'Draw Points' is chosen, item 3 offers 'Draw Lines', and getDrawLine reads false
        // after the restart.
        this.game.choose(3);
        this.game.tapButton(0);
        assertEquals("Draw Lines", DesktopGame.items().get(3));
        this.game.choose(4);
        this.game.tapButton(0);
        assertEquals("Draw Shade Lines: Disabled", DesktopGame.items().get(4));
        // 'Boost MIC volume' opens panel mode 4; button 19 leaves it before Exit is chosen.
        this.game.choose(5);
        assertEquals(4, this.game.panelMode());
        this.game.tapButton(19);
        this.game.tapButton(0);
        // Exit closes the game asynchronously, so the test polls for up to 5 s before opening a
        // new one.
        this.game.choose(8);
        assertTrue(this.game.waitFor(() -> !this.game.isOpen(), 5000));

        // A new activity and game read the stored settings back; each value checked here was set
        // through the menus above.
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        screen = this.game.screen();
        assertEquals(2, screen.getColorLevels());
        assertEquals(2, screen.getBlendMode());
        assertFalse(screen.getDrawLine());
        assertFalse(screen.getDrawSmoothLine());
        assertEquals(0.05f, screen.getPointSize(), 0);
    }

    @Test
    public void modeIsDrawnAndNamedAndThePathModeDrawsTheUsersStroke() throws Exception {
        final MicMonitorScreen screen = start();
        source(1);
        // Button 5 lists the draw modes. Item 4, 'Sector', gives sound mode 5, so 'dm' stores the
        // mode number and not the item index.
        this.game.tapButton(5);
        assertEquals(Arrays.asList("Circle", "Center", "Mix", "Linear", "Sector", "Center, Sector", "Path"),
            DesktopGame.items());
        this.game.choose(4);
        assertEquals(5, screen.getSoundMode());
        assertEquals("Sector", this.game.panelText(5));
        assertEquals(5, stored("dm", 0));
        assertTrue(drawn(this.game.screenshot()) > 1000);

        this.game.tapButton(5);
        this.game.choose(6);
        assertEquals(Arrays.asList("Draw a path", "Square", "Triangle"), DesktopGame.items());
        // 'Draw a path' switches to panel mode 1. Tapping button 15 before any stroke only shows a
        // message and stays in that mode.
        this.game.choose(0);
        assertEquals(1, this.game.panelMode());
        this.game.tapButton(15);
        assertEquals("Draw something first!", DesktopGame.message());
        // A stroke through five points; confirming it with button 15 returns the panel to mode 3.
        this.game.drag(200, 100, 300, 150, 400, 100, 500, 200, 600, 100);
        this.game.tapButton(15);
        assertEquals(3, this.game.panelMode());
        assertEquals("Path", this.game.panelText(5));
        final Path path = screen.processedPath;
        // four points and the end of the stroke, centred on the screen
        assertEquals(5, path.size());
        // The first path point matches the drag's second x, 300, less half the screen width.
        assertEquals(300 - DesktopGame.WIDTH / 2f, path.getFirst().posX, 0.5f);
        assertEquals(0, path.getLast().weight, 0);
        // assertSame shows the engine draws from the screen's own Path instance and not from a
        // copy.
        assertSame(path, DesktopGame.field(screen.audioEngine, "path"));
        assertTrue(drawn(this.game.screenshot()) > 500);

        this.game.tapButton(5);
        this.game.choose(6);
        this.game.choose(0);
        // Button 14 leaves drawing mode without a new stroke, and the earlier path stays in use.
        this.game.tapButton(14);
        assertEquals(3, this.game.panelMode());
        assertSame(path, screen.processedPath);
    }

    @Test
    public void shapesKeepTheirOwnChildrenAndFramesAndPathPointsLieOnTheirSegment() throws Exception {
        final MicMonitorScreen screen = start();
        source(1);
        // The painter comes from the engine's 'animator' field. The calls below run inside onGame,
        // which hands back the float array they fill.
        final ShapePainter painter = (ShapePainter) DesktopGame.field(screen.audioEngine, "animator");
        final float[] seen = this.game.onGame(() -> {
            final int frames = screen.frameCount;
            // Setting frameCount to 100 makes the frame indices below read as shares of 100; the
            // finally block restores it so the game draws as before.
            screen.frameCount = 100;
            try {
                final SpriteNode node = new SpriteNode(0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0);
                // Mix: the root and its one child each get the frame of their own radius
                painter.applyMode(3, 0, 100, 0.5f, node);
                final float root = node.root.frameIndex, child = node.children[0].frameIndex;
                // a node that was drawn in another mode takes the children of the next one
                painter.applyMode(5, 0, 100, 0.5f, node);
                painter.applyMode(3, 0, 100, 0.5f, node);
                painter.applyMode(6, 0, 100, 0.5f, node);
                final float children = node.children.length;
                // two halves: 36 degrees lies on the first, 270 halfway along the last point's share
                final Path path = new Path();
                path.addPoint(0, 0, 0.5f);
                path.addPoint(100, 0, 0.5f);
                painter.applyPath(path, 36, 20, 100, 0.5f, node);
                painter.applyPath(path, 270, 20, 100, 0.5f, node);
                return new float[]{root, child, children, node.root.startX, node.root.y, Vec2.ZERO.posX, Vec2.ZERO.posY};
            } finally {
                screen.frameCount = frames;
            }
        });
        // Mix gives the root frame 75 of 100 and its child frame 50.
        assertEquals(75, seen[0], 0);
        assertEquals(50, seen[1], 0);
        // After modes 5 and 3, mode 6 leaves the node with seven children, so the children follow
        // the current mode.
        assertEquals(7, seen[2], 0);
        assertEquals(50, seen[3], 0.001f);
        // pushed sideways by half the width
        assertEquals(10, seen[4], 0.001f);
        // Vec2.ZERO is returned as well, to show that applyPath leaves the shared zero vector at
        // 0, 0.
        assertEquals(0, seen[5], 0);
        assertEquals(0, seen[6], 0);
    }

    @Test
    public void keepScreenOnTogglesTheStoredChoiceAndTheWindow() {
        final MainActivity activity = DesktopGame.startActivity();
        // The task runs directly, without a game, to check that it flips both the activity's
        // stored choice and the window's keep-screen-on flag.
        final Runnable toggle = new ToggleScreenOnTask(new SettingsMenu(activity.gameEngine));
        final int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertFalse(activity.isScreenKeptOn());
        toggle.run();
        assertTrue(activity.isScreenKeptOn());
        // Only the keep-screen-on bit is masked out, so other window flags do not affect the
        // check.
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
        toggle.run();
        assertFalse(activity.isScreenKeptOn());
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void dataSourceSwapsThePanelAndTheGeneratorButtonsChangeTheWave() throws Exception {
        final MicMonitorScreen screen = start();
        // Generator 2 sets source type 3 and switches the panel to mode 3, where the generator
        // buttons are.
        source(2);
        assertEquals(3, screen.sourceType);
        assertEquals(3, this.game.panelMode());
        final SignalGenerator generator = (SignalGenerator) screen.audioEngine.getSource();
        final Oscillator oscillator = (Oscillator) DesktopGame.field(generator, "oscillator");
        final float[] before = oscillator.increments.clone();
        // Buttons 4 and 9 together raise every voice's increment by 0.101; the 0.0005 tolerance
        // absorbs float rounding.
        this.game.tapButton(4);
        this.game.tapButton(9);
        for (int i = 0; i < before.length; i++) {
            assertEquals(before[i] + 0.101f, oscillator.increments[i], 0.0005f);
        }
        // Buttons 3 and then 8 twice take each voice to 0.001 below where it began, which is 0.102
        // below the previous check.
        this.game.tapButton(3);
        this.game.tapButton(8);
        this.game.tapButton(8);
        for (int i = 0; i < before.length; i++) {
            assertEquals(before[i] - 0.001f, oscillator.increments[i], 0.0005f);
        }
        // Button 10 puts a new Oscillator object into the generator instead of changing the old
        // one.
        this.game.tapButton(10);
        assertNotSame(oscillator, DesktopGame.field(generator, "oscillator"));

        // the mic needs its permission first
        source(0);
        // Without RECORD_AUDIO the mic is refused: the source type stays 3 and the running
        // generator is not finished.
        assertTrue(DesktopGame.message().startsWith("Permission for RECORD_AUDIO is required"));
        assertEquals(3, screen.sourceType);
        assertFalse(generator.isDone());
        // Switching to Generator 3 finishes the old generator, so a replaced source does not keep
        // running.
        source(3);
        assertEquals(4, screen.sourceType);
        assertTrue(generator.isDone());
    }

    @Test
    public void alphaStepsWithinItsBoundsAndTheLabelShowsIt() {
        final MicMonitorScreen screen = start();
        // Five taps on button 12 end at exactly 1, the upper bound alpha is held to.
        for (int i = 0; i < 5; i++) {
            this.game.tapButton(12);
        }
        assertEquals(1f, screen.alpha, 0);
        // Buttons 13 and then 20 take alpha from 1 to 0.945. Once button 21 is tapped, label 11
        // shows it to two decimals, as 0.95.
        this.game.tapButton(13);
        this.game.tapButton(20);
        assertEquals(0.945f, screen.alpha, 0.0001f);
        this.game.tapButton(21);
        assertEquals("Alpha: 0.95", this.game.panelText(11));
        // From 0.03 a tap on button 13 leaves 0.01, and this time the label follows without button
        // 21.
        this.game.onGame(() -> screen.alpha = 0.03f);
        this.game.tapButton(13);
        assertEquals(0.01f, screen.alpha, 0);
        assertEquals("Alpha: 0.01", this.game.panelText(11));
    }

    @Test
    public void boostStepsWithinOneToTenIsStoredAndShown() {
        // Opened without start(), so the panel stays in mode 4, the boost panel.
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        final MicMonitorScreen screen = this.game.screen();
        assertEquals(4, this.game.panelMode());
        assertEquals(1f, screen.micBoost, 0);
        assertEquals("Boost : 1.0x", this.game.panelText(16));
        // At 1.0, button 18 leaves the boost at 1, its lower bound.
        this.game.tapButton(18);
        assertEquals(1f, screen.micBoost, 0);
        // Button 18 steps 10 down to 9 below, so the step is 1. Ten taps on 17 from 1 would reach
        // 11, and the boost is held at 10.
        for (int i = 0; i < 10; i++) {
            this.game.tapButton(17);
        }
        assertEquals(10f, screen.micBoost, 0);
        this.game.tapButton(18);
        // Each change is stored under 'mic_boost_value' at once, and the label shows it with one
        // decimal.
        assertEquals(9f, stored("mic_boost_value", 1f));
        assertEquals("Boost : 9.0x", this.game.panelText(16));
        // Button 19 switches to panel mode 2, and button 22 brings the boost panel back.
        this.game.tapButton(19);
        assertEquals(2, this.game.panelMode());
        this.game.tapButton(22);
        assertEquals(4, this.game.panelMode());
    }

    @Test
    public void pointSizeAndTexturesForBigPoints() throws Exception {
        final MicMonitorScreen screen = start();
        source(1);
        // Item 3 is both read and stored as point size 0.05.
        this.game.tapButton(2);
        assertEquals(Arrays.asList("Small", "Normal", "Big", "Bigger! (Can be slow)", "Biggest! (slowest)"),
            DesktopGame.items());
        this.game.choose(3);
        assertEquals(0.05f, screen.getPointSize(), 0);
        assertEquals(0.05f, stored("ps", 0f));

        // The visualizer is cast to WaveRenderer so that its texture fields can be read through
        // DesktopGame.field.
        final WaveRenderer renderer = (WaveRenderer) screen.visualizer;
        this.game.tapButton(1);
        final List<String> textures = DesktopGame.items();
        // Thirteen texture choices are listed, with 'Square' as item 4 and the custom texture
        // last, as item 12.
        assertEquals(13, textures.size());
        assertEquals("Square", textures.get(4));
        // a texture of data/custom_textures
        assertEquals("diamond", textures.get(12));
        // Choosing Square replaces the texture array with a single Texture that is not the one
        // used before.
        final Texture before = ((Texture[]) DesktopGame.field(renderer, "textures"))[0];
        this.game.choose(4);
        final Texture[] square = (Texture[]) DesktopGame.field(renderer, "textures");
        assertEquals(1, square.length);
        assertNotSame(before, square[0]);

        this.game.tapButton(1);
        // Item 0 turns animation on, and its noise texture is the one watched below.
        this.game.choose(0);
        assertTrue((Boolean) DesktopGame.field(renderer, "animating"));
        // the noise texture is made anew every five seconds, and the old one freed
        final Texture noise = ((Texture[]) DesktopGame.field(renderer, "textures"))[0];
        // Writing 5 into elapsed inside onGame makes the next 300 ms of frames due for a new noise
        // texture, without waiting five seconds.
        this.game.onGame(() -> {
            final Field elapsed = WaveRenderer.class.getDeclaredField("elapsed");
            elapsed.setAccessible(true);
            elapsed.setFloat(renderer, 5f);
            return null;
        });
        this.game.run(300);
        assertNotSame(noise, ((Texture[]) DesktopGame.field(renderer, "textures"))[0]);
        // A handle of 0 on the old texture shows that it was released.
        assertEquals(0, noise.getTextureObjectHandle());

        this.game.tapButton(1);
        this.game.choose(2);
        assertEquals(Arrays.asList("Square+Star", "Default+Halo+Tulip", "ArrowWave/Flame+Points",
            "Default+Star+Line Verticle+Line Horizontal"), DesktopGame.items());
        // The fourth combination names four textures, so frameCount and the texture array both
        // become 4.
        this.game.choose(3);
        assertEquals(4, screen.frameCount);
        assertEquals(4, ((Texture[]) DesktopGame.field(renderer, "textures")).length);

        this.game.tapButton(1);
        // Item 1 stops the animation and leaves at least one frame.
        this.game.choose(1);
        assertTrue(screen.frameCount >= 1);
        assertFalse((Boolean) DesktopGame.field(renderer, "animating"));

        this.game.tapButton(1);
        // The custom texture loads as one texture and still draws more than 1000 pixels.
        this.game.choose(12);
        assertEquals(1, ((Texture[]) DesktopGame.field(renderer, "textures")).length);
        assertTrue(drawn(this.game.screenshot()) > 1000);
    }

    @Test
    public void snapshotIsSavedWithItsBackgroundRemovedWhenAskedAndTheHostIsTold() throws Exception {
        // The storage permission is granted through the application shadow before start, so the
        // save is attempted instead of refused.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        final MicMonitorScreen screen = start();
        source(1);
        // The folder the saved file must land in; finally deletes its files and the folder
        // whatever the outcome.
        final File folder = new File(System.getProperty("user.home"), "Pictures/SacredSound");
        try {
            this.game.onGame(() -> {
                // Background removal is switched on inside onGame before button 7 takes the
                // snapshot.
                screen.setRemoveBgSnap(true);
                return null;
            });
            this.game.tapButton(7);
            // Saving is asynchronous, so the test polls for up to 10 s for the toast; the text
            // after 'Saved to ' is the file path.
            assertTrue(this.game.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "), 10000));
            final File png = new File(ShadowToast.getTextOfLatestToast().toString().substring("Saved to ".length()));
            assertEquals(folder, png.getParentFile());
            // The file name carries the date and time as six dash-separated numeric fields.
            assertTrue(png.getName().matches("SacredSound_\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.png"));
            // The panel controller is enabled again once the save has finished.
            assertTrue((Boolean) DesktopGame.field(screen.uiController, "enabled"));
            final int[] seen = this.game.onGame(() -> {
                final Pixmap shot = new Pixmap(com.badlogic.gdx.Gdx.files.absolute(png.getPath()));
                final int[] kinds = new int[2];
                for (int y = 0; y < shot.getHeight(); y++) {
                    for (int x = 0; x < shot.getWidth(); x++) {
                        // getPixel returns RGBA8888, so & 0xFF takes the alpha byte, and an alpha
                        // of 0 counts as see-through.
                        kinds[(shot.getPixel(x, y) & 0xFF) == 0 ? 0 : 1]++;
                    }
                }
                shot.dispose();
                return kinds;
            });
            // the black background is see-through, the drawing is not
            assertTrue(seen[0] > DesktopGame.WIDTH * DesktopGame.HEIGHT / 2);
            assertTrue(seen[1] > 1000);

            // a file where the folder belongs: the write fails and the panel is given back
            png.delete();
            folder.delete();
            assertTrue(folder.createNewFile());
            this.game.tapButton(7);
            // After the failed write, the test only waits for the controller to be enabled again;
            // no toast is checked.
            assertTrue(this.game.waitFor(() -> {
                try {
                    return (Boolean) DesktopGame.field(screen.uiController, "enabled");
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }, 10000));
        } finally {
            // listFiles returns null when the path is not a directory, which the failure case can
            // leave behind.
            final File[] pictures = folder.listFiles();
            for (File picture : pictures == null ? new File[0] : pictures) {
                picture.delete();
            }
            folder.delete();
        }
    }

    @Test
    public void snapshotWithoutStorageSaysSoAndAsks() {
        start();
        this.game.tapButton(7);
        // Without the grant, button 7 posts the refusal first and the explanation of the request
        // last, and no save toast is shown.
        assertTrue(DesktopGame.messages().contains("No permission to write external storage. Please grant permission from settings."));
        assertEquals("Permission for WRITE_EXTERNAL_STORAGE is required to save data files like screenshot. Without this screenshots cannot be saved!",
            DesktopGame.message());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitedModesStopAfterSixtySecondsUntilATapWhileLocked() {
        final MicMonitorScreen screen = start();
        source(1);
        // Item 2 of the mode list is a limited mode, and a 300 ms run is enough to create its
        // limit timer.
        this.game.tapButton(5);
        this.game.choose(2);
        this.game.run(300);
        assertNotNull(screen.limitTimer);
        final int drawing = drawn(this.game.screenshot());
        // Setting elapsed to 61000 ms inside onGame passes the sixty-second limit without waiting.
        this.game.onGame(() -> {
            screen.limitTimer.setElapsed(61000);
            return null;
        });
        this.game.run(300);
        final ByteBuffer limited = this.game.screenshot();
        // only the message line is left
        assertTrue(drawn(limited) < drawing / 2);
        // The band from 0.37 to 0.45 still has more than 500 lit pixels, where the message is
        // drawn.
        assertTrue(DesktopGame.count(limited, 0.05f, 0.37f, 0.95f, 0.45f, (r, g, b) -> r + g + b > 30) > 500);
        // A tap at the middle of the screen restarts the timer, so elapsed drops below 2 s.
        this.game.tap(DesktopGame.WIDTH / 2f, DesktopGame.HEIGHT * 0.5f);
        assertTrue(screen.limitTimer.getElapsed() < 2000);
    }

    @Test
    public void unlockedModesHaveNoTimeLimit() {
        // With the unlock app installed, the same mode never creates a limit timer, even after 500
        // ms.
        DesktopGame.installUnlockApp("com.android.vending");
        final MicMonitorScreen screen = start();
        source(1);
        this.game.tapButton(5);
        this.game.choose(2);
        this.game.run(500);
        assertNull(screen.limitTimer);
    }

    @Test
    public void aTapInTheMiddleSlidesThePanelShutAndOpen() {
        start();
        // The lit count in the bottom fifth of the screen measures whether the panel is showing.
        assertTrue(this.game.lit(0, 0.8f, 1, 1) > 1000);
        // A tap at 45% of the height slides the panel away; after 600 ms the bottom fifth is dark
        // and isScrolling reports true, and a second tap reverses both.
        this.game.tap(DesktopGame.WIDTH / 2f, DesktopGame.HEIGHT * 0.45f);
        this.game.run(600);
        assertTrue(this.game.screen().uiController.isScrolling());
        assertEquals(0, this.game.lit(0, 0.8f, 1, 1));
        this.game.tap(DesktopGame.WIDTH / 2f, DesktopGame.HEIGHT * 0.45f);
        this.game.run(600);
        assertFalse(this.game.screen().uiController.isScrolling());
        assertTrue(this.game.lit(0, 0.8f, 1, 1) > 1000);
    }
}
