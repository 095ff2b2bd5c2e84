/*
 * Runs the game in a window on a separate "game" thread while the test thread keeps idling
 * Robolectric's main looper. open must be called first. After it, onGame carries work to the game
 * thread and waits for the result, and tap, drag, key and screenshot are all built on onGame. The
 * dialog helpers read what Robolectric recorded of the activity's dialogs, and field reaches
 * private state by reflection. failure holds whatever the game thread threw, and waitFor, onGame
 * and close report it.
 */
package quatero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.app.settings.MicMonitorScreen;
import org.json.JSONObject;
import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program as it runs here: Robolectric starts MainActivity from its launcher intent, and the
 * game that the activity made is shown in a window by libGDX's LWJGL3 backend. The activity stays
 * the game's host; this thread keeps the main looper going so that what the game posts to the
 * activity is carried out. The mouse is the finger.
 */
public final class DesktopGame {
    /**
     * Window size in pixels. tapButton, screenshot and count turn screen fractions into pixels
     * through these, so they must match the window that open() makes.
     */
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;

    public final MainActivity activity;
    private Thread thread;
    /**
     * Written by the game thread and read by the test thread, hence volatile. Once it is set,
     * waitFor stops early.
     */
    private volatile Throwable failure;

    public DesktopGame(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A launcher intent with an explicit class name. setup() takes the activity through create,
     * start and resume.
     */
    public static MainActivity startActivity() {
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("org.greh.sacredsound", "quatero.MainActivity");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Answers the activity's last permission request as Android does, through its activity result. */
    public static void answerPermission(MainActivity activity, boolean granted) {
        // Robolectric records the last requestPermissions call, and its permissions and request
        // code are echoed back in the answer.
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED.
        final Intent answer = new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1});
        if (granted) {
            // Also granted at the application level, so later permission checks agree with the
            // answer.
            shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // This who string with result code -1 is the route Android's Activity uses to hand a
        // permission answer to onRequestPermissionsResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, -1, answer);
    }

    /** Installs the unlock app as if the given installer had installed it. */
    public static void installUnlockApp(String installer) {
        final PackageInfo unlock = new PackageInfo();
        unlock.packageName = "org.example.donate";
        unlock.applicationInfo = new ApplicationInfo();
        unlock.applicationInfo.packageName = unlock.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unlock);
        // Only the package name is set. The installer is recorded separately, so code asking the
        // package manager for it gets the given name.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(unlock.packageName, installer);
    }

    /** Opens the window and waits until the game's screen is made and has drawn. */
    public DesktopGame open() {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("SacredSound");
        config.setWindowedMode(WIDTH, HEIGHT);
        // A fixed-size window without backend audio, so screen fractions map to the same pixels on
        // every run.
        config.setResizable(false);
        config.disableAudio(true);
        // Lwjgl3Application's constructor runs the game loop and returns only when the window
        // closes, so it gets its own thread. Anything it throws is kept for the test thread.
        this.thread = new Thread(() -> {
            try {
                new Lwjgl3Application(this.activity.gameEngine, config);
            } catch (Throwable t) {
                this.failure = t;
            }
        }, "game");
        this.thread.start();
        // Waiting through waitFor keeps the looper running, so work the game posts to the activity
        // during startup is carried out.
        if (!waitFor(() -> screen() != null, 30000)) {
            throw new AssertionError("the game did not start", this.failure);
        }
        // Half a second more so the screen has drawn frames before the test looks at it.
        run(500);
        return this;
    }

    public MicMonitorScreen screen() {
        return this.activity.gameEngine.mainScreen;
    }

    /** Keeps the main looper going for the given time. */
    public void run(long millis) {
        // A condition that never holds turns waitFor into a timed pump of the main looper.
        waitFor(() -> false, millis);
    }

    /** Keeps the main looper going until the condition holds or the time is up. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        final long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled on every pass, before the check, so a condition that depends on
            // posted work sees that work done.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // A game-thread failure also ends the wait. The condition is checked once more so a
            // change at the last moment still counts.
            if (System.currentTimeMillis() > end || this.failure != null) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the call on the game's thread, between two frames, and gives its result. */
    public <T> T onGame(Callable<T> call) {
        // Holds {result, exception}. It stays null until the runnable has run, which is what the
        // wait looks for.
        final AtomicReference<Object[]> done = new AtomicReference<>();
        // postRunnable runs this on the game thread before its next frame.
        Gdx.app.postRunnable(() -> {
            try {
                done.set(new Object[]{call.call(), null});
            } catch (Exception e) {
                done.set(new Object[]{null, e});
            }
        });
        // The main looper keeps running meanwhile, so the call can depend on work posted to the
        // activity.
        if (!waitFor(() -> done.get() != null, 10000)) {
            throw new AssertionError("the game did not run the call", this.failure);
        }
        if (done.get()[1] != null) {
            // An exception thrown by the call is rethrown on the test thread, wrapped.
            throw new AssertionError((Exception) done.get()[1]);
        }
        @SuppressWarnings("unchecked")
        final T value = (T) done.get()[0];
        return value;
    }

    /** A tap at (x, y), in screen pixels from the top left, as the mouse gives it. */
    public void tap(float x, float y) {
        // 100 ms between press and release gives the game frames in which the button is seen held.
        mouse(x, y, 1);
        run(100);
        mouse(null, null, 0);
        run(100);
    }

    /** Moves the mouse to (x, y), if given, and for an action presses (1) or lets go (0) its button. */
    private void mouse(Float x, Float y, Integer action) {
        onGame(() -> {
            final long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            // Calls the backend's own GLFW callbacks, taken from Gdx.input by reflection, so the
            // event follows the same path as real mouse input.
            if (x != null) {
                ((GLFWCursorPosCallback) field(Gdx.input, "cursorPosCallback")).invoke(window, x, y);
            }
            // The action is GLFW_PRESS (1) or GLFW_RELEASE (0), and button 0 is the left button.
            if (action != null) {
                ((GLFWMouseButtonCallback) field(Gdx.input, "mouseButtonCallback")).invoke(window, 0, action, 0);
            }
            return null;
        });
    }

    /**
     * A tap on the panel button with the given id, at the middle of where main_panel.json places
     * it (a label's background is its size over 0.7 wide and 0.5 high, as CompositeWidget fits it).
     */
    public void tapButton(int id) {
        try {
            // The path is relative to the working directory, so the layout file must be reachable
            // from where the tests run.
            final JSONObject layout = new JSONObject(new String(Files.readAllBytes(Paths.get("data/gui/main_panel.json"))));
            // Buttons are keyed ui_1, ui_2 and so on, and the loop stops at the first missing key.
            for (int i = 1; layout.has("ui_" + i); i++) {
                final JSONObject button = layout.getJSONObject("ui_" + i);
                if (Integer.parseInt(button.getString("id")) == id) {
                    // x is the left edge xp plus half the background width wp / 0.7; for example,
                    // xp 0.1 and wp 0.07 give (0.1 + 0.05) * 960 = 144. The background is hp / 0.5
                    // high, so its middle is yp + hp; yp 0.2 and hp 0.05 give 0.25 * 540 = 135.
                    tap((Float.parseFloat(button.getString("xp")) + Float.parseFloat(button.getString("wp")) / 0.7f / 2) * WIDTH,
                        (Float.parseFloat(button.getString("yp")) + Float.parseFloat(button.getString("hp"))) * HEIGHT);
                    return;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached when no ui_ entry carries the id.
        throw new AssertionError("no button " + id);
    }

    /** Taps the item of the list dialog that the activity shows last, as a finger would. */
    public void choose(int item) {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked as well.
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no list dialog");
        }
        shadowOf(dialog).clickOnItem(item);
        // Time for the item's action, and anything it posts, to take effect.
        run(300);
    }

    /** The items of the list dialog that the activity shows last. */
    public static List<String> items() {
        final List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** The messages of all the dialogs that the activity has shown, oldest first. */
    public static List<String> messages() {
        final List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                // String.valueOf turns a dialog with no message into the text "null".
                messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            }
        }
        return messages;
    }

    /** The message of the dialog that the activity shows last. */
    public static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The text that the panel's label or button with the given id shows. */
    public String panelText(int id) {
        // Read on the game thread, between frames, so the stage is not being changed while it is
        // read.
        return onGame(() -> {
            final Object stage = field(screen().uiController, "stage");
            final Object button = ((org.ui.WidgetLayout) stage).findElement(id, org.ui2.Button.idMatcher);
            return (String) field(field(button, "content"), "text");
        });
    }

    /** The group of buttons that the panel shows: 1 path, 2 mic, 3 generator, 4 boost. */
    public int panelMode() {
        // mode is a private field of uiController, read between frames.
        return onGame(() -> (Integer) field(screen().uiController, "mode"));
    }

    /** A drag along the points, given as x, y pairs, with the button held. */
    public void drag(float... xy) {
        // Presses at the first point, moves through the rest 30 ms apart, and releases wherever
        // the last move left the cursor.
        mouse(xy[0], xy[1], 1);
        for (int i = 2; i < xy.length; i += 2) {
            run(30);
            mouse(xy[i], xy[i + 1], null);
        }
        mouse(null, null, 0);
        run(100);
    }

    /** Holds a key down, or lets it go, as the platform reports it. */
    public void key(int gdxKey, boolean down) {
        // Sets the backend's pressedKeys entry directly, so code that polls key state sees it. No
        // key event is sent to input listeners.
        onGame(() -> {
            ((boolean[]) field(Gdx.input, "pressedKeys"))[gdxKey] = down;
            return null;
        });
    }

    /** The pixels of the next frame that the game draws, RGBA from the bottom row up. */
    public ByteBuffer screenshot() {
        final Screen screen = screen();
        final AtomicReference<ByteBuffer> shot = new AtomicReference<>();
        onGame(() -> {
            // A one-frame screen wraps the game's screen. It lets that screen draw, reads the
            // frame's pixels, and then puts the original screen back.
            this.activity.gameEngine.setScreen(new ScreenAdapter() {
                @Override
                public void render(float delta) {
                    screen.render(delta);
                    // 4 bytes per RGBA pixel, so 960 * 540 * 4 = 2,073,600 bytes.
                    final ByteBuffer pixels = BufferUtils.createByteBuffer(WIDTH * HEIGHT * 4);
                    // glReadPixels starts at the bottom-left corner, which is why the rows run
                    // bottom up.
                    Gdx.gl.glReadPixels(0, 0, WIDTH, HEIGHT, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
                    shot.set(pixels);
                    // Restored inside render, so only one frame goes through the wrapper.
                    activity.gameEngine.setScreen(screen);
                }
            });
            return null;
        });
        if (!waitFor(() -> shot.get() != null, 10000)) {
            throw new AssertionError("no frame was drawn", this.failure);
        }
        return shot.get();
    }

    /** Counts the pixels that are not black in a part of the screen, in screen fractions from the top left. */
    public int lit(float left, float top, float right, float bottom) {
        // A pixel counts as lit when r + g + b is above 30, so very dark pixels count as black.
        return count(screenshot(), left, top, right, bottom, (r, g, b) -> r + g + b > 30);
    }

    /** What a pixel is looked for. */
    public interface PixelTest {
        boolean test(int r, int g, int b);
    }

    /** Counts the pixels of a screenshot that pass, in a part of the screen given as for lit. */
    public static int count(ByteBuffer pixels, float left, float top, float right, float bottom, PixelTest test) {
        int n = 0;
        // Rows are stored bottom up, so fractions measured from the top are flipped. For example,
        // top 0 and bottom 0.05 give rows 513 to 539.
        for (int y = (int) ((1 - bottom) * HEIGHT); y < (int) ((1 - top) * HEIGHT); y++) {
            for (int x = (int) (left * WIDTH); x < (int) (right * WIDTH); x++) {
                // 4 bytes per pixel, row by row. The fourth byte, alpha, is ignored.
                final int i = (y * WIDTH + x) * 4;
                n += test.test(pixels.get(i) & 0xFF, pixels.get(i + 1) & 0xFF, pixels.get(i + 2) & 0xFF) ? 1 : 0;
            }
        }
        return n;
    }

    /** How many pixels two screenshots differ in. */
    public static int differing(ByteBuffer a, ByteBuffer b) {
        int n = 0;
        // Compares each pixel's four bytes as one int. b must be at least as large as a.
        for (int i = 0; i < a.capacity(); i += 4) {
            n += a.getInt(i) != b.getInt(i) ? 1 : 0;
        }
        return n;
    }

    /** Ends the game as its Exit does and waits for the window to close. */
    public void close() {
        // Waiting keeps the looper running, so the activity can carry out what the game posts
        // while it shuts down.
        if (this.thread.isAlive()) {
            Gdx.app.exit();
            waitFor(() -> !this.thread.isAlive(), 20000);
        }
        // A game-thread failure is reported here too, so one that happened after the test's own
        // checks is not lost.
        if (this.failure != null) {
            throw new AssertionError("the game failed", this.failure);
        }
    }

    public boolean isOpen() {
        return this.thread.isAlive();
    }

    /** A field of the object or of one of its superclasses, whatever its access. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walks up the class chain, so fields declared in superclasses are found. The most derived
        // class that declares the name wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
