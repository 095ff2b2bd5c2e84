package quatero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity from its launcher intent, its game shown in a window. The README's start
 * command runs this test with -Dshow.seconds to keep the window up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheActivityAndItsGameDraws() {
        final MainActivity activity = DesktopGame.startActivity();
        assertEquals(activity, activity.gameEngine.dialogs);
        final DesktopGame game = new DesktopGame(activity).open();
        try {
            game.run(Long.getLong("show.seconds", 0) * 1000);
            // the button panel along the bottom
            assertTrue(game.lit(0, 0.8f, 1, 1) > 1000);
        } finally {
            game.close();
        }
    }
}
