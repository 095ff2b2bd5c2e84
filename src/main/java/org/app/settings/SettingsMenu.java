package org.app.settings;

import org.app.settings.image.ImageSpec;
import org.app.util.MathUtils;
import org.app.util.ObjectList;

/**
 * The settings menu and the actions of its items.
 * 
 */
public final class SettingsMenu
{
    /**
     * The main application.
     */
    final VisualizerGame app;

    /**
     * Switches drawing between points and lines.
     */
    private Runnable drawModeAction = new TogglePointsAction(this);

    /**
     * Enables or disables drawing of shade lines.
     */
    private Runnable shadeLinesAction = new ToggleSmoothLineTask(this);

    /**
     * Boosts the MIC volume.
     */
    private Runnable boostMicAction = new BoostMicTask(this);

    /**
     * Not among the actions bound in buildMenu; it is public for use by other classes.
     */
    public final Runnable pointSizeAction = new PointSizeMenuTask(this);

    /**
     * Contains all other settings that are not in the dialog.
     */
    private Runnable moreSettingsAction = new MoreSettingsTask(this);

    /**
     * Changes the audio input source.
     */
    private Runnable audioInputAction = new AudioInputTask(this);

    // Created for its side effects only; the instance is not kept.
    {
        // Field initializers and initializer blocks run in textual order before the constructor
        // body, so app is still null while this and every task above and below are constructed.
        new ToggleScreenOnTask(this);
    }

    /**
     * Issued when closing the menu.
     */
    private Runnable exitAction = new PostExitTask(this);

    /**
     * Task that changes the color mix mode of the visualizer.
     */
    private Runnable colorMixAction = new BlendModeMenuTask(this);

    /**
     * Changes the color levels. Such as VIBGYOR, Inverse VIBGYOR, Shade and
     * Grayscale.
     */
    private Runnable colorLevelsAction = new ColorLevelsAction(this);

    public final Runnable bigPointsTextureAction = new BigPointsTextureTask(this);

    public final Runnable multiTextureAction = new MultiTextureTask(this);

    // Created for its side effects only; the instance is not kept.
    {
        new ToggleGrayBackgroundTask(this);
    }

    /**
     * Opens the presets.
     */
    private Runnable presetsMenuAction = new PresetsMenuTask(this);

    /**
     * Creates the settings menu for the given application.
     */
    public SettingsMenu(final VisualizerGame app)
    {
        // Assigned only after all field initializers have run; the tasks created above must not
        // read app in their constructors, only later when they run.
        this.app = app;
    }

    /**
     * Creates the menu items for the settings menu.
     */
    public final void buildMenu()
    {
        // The labels are built fresh on every call, so the draw entries show the state at build
        // time. The draw label names the mode to switch to: while lines are drawn it offers
        // Points.
        final String[] settings = { "Presets", "Change Color levels",
                "Change Color MIX mode",
                "Draw " + (app.mainScreen.getDrawLine() ? "Points" : "Lines"),
                "Draw Shade Lines: "
                        + (app.mainScreen.getDrawSmoothLine() ? "Enabled"
                                : "Disabled"),
                "Boost MIC volume", "Change Audio input source",
                "More settings", "Exit",

        };

        // Kept in the same order as the labels above; entry i here belongs to label i, so
        // inserting or moving an item means changing both arrays.
        final Runnable[] actions = { presetsMenuAction, colorLevelsAction,
                colorMixAction, drawModeAction, shadeLinesAction, boostMicAction, audioInputAction,
                moreSettingsAction, exitAction };

        app.host.chooseAction("", settings, actions);
    }

    /**
     * Queues a mode preset callback for the given preset on the main
     * screen's task queue.
     * 
     * @param preset
     *            The preset passed to the callback.
     * @param enable
     *            Not used.
     */
    public final void postPreset(final int preset, final boolean enable)
    {
        final ModePresetCallback callback = new ModePresetCallback(this, preset);

        app.mainScreen.taskQueue.addTask(callback);
    }

    /**
     * Converts a list of objects into integers, assuming each object is a
     * string. This checks the integral value of each string and adds it to the
     * result.
     * 
     * @param list
     *            The list with strings that need to be changed.
     * @return The modified list with integers.
     */
    public static int[] toIntArray(final ObjectList list)
    {
        // An empty list yields an empty array. A non-String entry throws ClassCastException, and a
        // null or non-numeric entry throws NumberFormatException; nothing is caught here.
        final int[] ints = new int[list.size()];

        for (int i = 0; i < ints.length; i++)
        {
            ints[i] = Integer.parseInt((String) list.get(i));
        }

        return ints;
    }

    /**
     * Passes the images of the given spec to the target. A disabled spec is
     * resolved through the preset named by its payload instead.
     * 
     * @param menu
     *            The settings menu used to queue tasks.
     * @param spec
     *            The image spec to apply.
     * @param target
     *            The receiver of the loaded pixmaps.
     */
    static void applyImageSpec(final SettingsMenu menu, final ImageSpec spec, final WaveRenderer target)
    {
        // An enabled spec loads its own pixmaps. A disabled one with a String payload is matched
        // against the preset names: the first clears the target, the second picks random images,
        // and the third queues an image request. Any other name or payload does nothing.
        if (spec.disabled)
        {
            if (spec.payload instanceof String)
            {
                final String preset = (String) spec.payload;

                if (preset.equals(TextureFactory.textureNames[0]))
                {
                    target.showDefault();
                }
                else
                {
                    if (!preset.equals(TextureFactory.textureNames[1]))
                    {
                        if (preset.equals(TextureFactory.textureNames[2]))
                        {
                            final OpenMultiTexturesCallback task = new OpenMultiTexturesCallback(menu);
                            menu.app.mainScreen.taskQueue.addTask(task);
                        }

                        return;
                    }

                    // Pick a random number of random images.
                    new TextureFactory();
                    final ObjectList images = TextureFactory.createPresets();
                    // Count lies from 2 to images.size() inclusive. Both ends are half as likely
                    // as inner values because randomInt rounds.
                    final int count = MathUtils.randomInt(2, images.size());
                    final int[] indices = new int[count];

                    for (int i = 0; i < count; i++)
                    {
                        // Each index is drawn on its own, so repeats can occur. It ranges from 2
                        // to names.length; with 5 names that is 2 to 5, so the first two entries
                        // are never picked.
                        indices[i] = MathUtils.randomInt(0, TextureFactory.textureNames.length - 2) + 2;
                    }

                    target.setPixmaps(TextureFactory.combineTextures(images, indices).loadPixmaps());
                }
            }
        }
        else
        {
            target.setPixmaps(spec.loadPixmaps());
        }
    }
}
