/*
 * Draws the buttons from the gui/main_panel.json layout and handles taps on them. The constructor
 * parses the layout and reads four id groups. Each frame, render picks the group for the current
 * mode and draws its visible buttons, shifted by the vertical offset of the scroller animation. It
 * then handles one new tap: a tap in a band of the screen toggles the panel between its rest
 * position and a shift of minus a third of the screen height. A tap on a button sends the button's
 * layout id to the OptionListener, but only while the panel is at rest. After step has run, render
 * draws nothing and isDone returns true.
 */
package org.app.gui.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.util.Locale;

import org.app.settings.ShapePainter;
import org.app.settings.VisualizerGame;
import org.app.util.Steppable;
import org.b.log.Logger;
import org.b.anim.FloatAnimation;
import org.b.geom.Bounds;
import org.ui.WidgetLayout;
import org.ui2.Button;
import org.ui2.ButtonFactory;
import org.ui2.GameUtil;
import org.ui2.LabelButton;
import org.ui2.ScreenSize;

public final class MainPanel implements Steppable {

    /**
     * Chooses the id group that render uses: 1 is paths, 3 generators and 4 mic volume, while 2
     * and any other value use the mic group. Mode 1 also makes animateScroll do nothing.
     */
    private int mode;
    /**
     * Index 1 of this animation's values is the vertical shift that render applies to the batch.
     */
    private final FloatAnimation scroller;
    private final Button titleLabel;
    private int[] micIds;
    private int[] generatorIds;
    private int[] pathIds;
    private VisualizerGame app;
    private boolean disposed;
    private int[] micVolumeIds;
    /**
     * When false, render skips both drawing and tap handling.
     */
    private boolean enabled;
    private OptionListener listener;
    private WidgetLayout stage;

    public MainPanel(VisualizerGame app, OptionListener listener) {
        this.scroller = new FloatAnimation();
        this.enabled = true;
        this.mode = 2;
        this.app = app;
        this.disposed = false;
        this.listener = listener;
        try {
            final InputStream resource = app.openResource("gui/main_panel.json");
            final String value = new String(StreamUtils.copyStreamToByteArray(resource));
            this.stage = new WidgetLayout(ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight());
            this.stage.parseLayout(value, new ButtonFactory(app.renderer));
            this.micIds = this.stage.findGroup("mode_mic_ids").ids;
            this.generatorIds = this.stage.findGroup("mode_generator_ids").ids;
            this.pathIds = this.stage.findGroup("mode_path_ids").ids;
            this.micVolumeIds = this.stage.findGroup("mode_mic_volume_panel_ids").ids;
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        // updateTitle casts element 5 to LabelButton, so the layout must make it one.
        this.titleLabel = (Button)this.stage.findElement(5, Button.idMatcher);
        // Slides the panel in from minus a third of the screen height to 0 over a period of 0.2.
        // For example, on a 1200-pixel-high screen it moves from -400 to 0.
        this.animateScroll(false, 0.2f);
        this.updateAlphaLabel();
        this.updateBoostLabel();
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public final void updateTitle() {
        final String modeName = ShapePainter.modeName(this.app.mainScreen.getSoundMode());
        String substring;
        // A name longer than 15 characters keeps only its first 15, so a 20-character name loses
        // its last 5.
        if (modeName.length() > 15) {
            substring = modeName.substring(0, 15);
        }
        else {
            substring = modeName;
        }
        ((LabelButton)this.titleLabel).setText(substring);
    }

    /**
     * Uses the default locale, so the decimal separator follows the device. An alpha of 0.2 shows
     * as "Alpha: 0.20" in English locales.
     */
    public final void updateAlphaLabel() {
        ((LabelButton)this.stage.findElement(11, LabelButton.idMatcher)).setText("Alpha: " + String.format("%.2f", this.app.mainScreen.alpha));
    }

    /**
     * Locale.ENGLISH keeps a point as the separator whatever the device locale, so a boost of 1.5
     * shows as "Boost : 1.5x".
     */
    public final void updateBoostLabel() {
        ((LabelButton)this.stage.findElement(16, LabelButton.idMatcher)).setText("Boost : " + String.format(Locale.ENGLISH, "%.1f", this.app.mainScreen.micBoost) + "x");
    }

    public final void setMode(final int mode) {
        this.mode = mode;
    }

    /**
     * True as soon as the target offset is non-zero, so it is true while collapsing and while
     * collapsed, even before the motion ends.
     */
    public final boolean isScrolling() {
        return this.scroller.getEndValues()[1] != 0.0f;
    }

    public final float getScrollPosition() {
        return this.scroller.getRatio();
    }

    /**
     * Ignored in mode 1, so the panel keeps its offset there. With collapse the offset runs from 0
     * to minus a third of the screen height; otherwise it runs from there back to 0.
     */
    private void animateScroll(final boolean collapse, final float period) {
        if (this.mode == 1) {
            return;
        }
        if (collapse) {
            this.scroller.start(0.0f, 0.0f, 0.0f, -ScreenSize.getScreenHeight() / 3, false, 0.0f, period, 1, false);
        }
        else {
            this.scroller.start(0.0f, -ScreenSize.getScreenHeight() / 3, 0.0f, 0.0f, false, 0.0f, period, 1, false);
        }
    }

    public final void render() {
        if (!this.disposed && this.enabled) {
            // Any mode value not listed below keeps this mic group.
            int[] ids = this.micIds;
            switch (this.mode) {
                case 1: {
                    ids = this.pathIds;
                    break;
                }
                case 3: {
                    ids = this.generatorIds;
                    break;
                }
                case 4: {
                    ids = this.micVolumeIds;
                    break;
                }
                case 2: {
                    ids = this.micIds;
                    break;
                }
            }
            // The animation advances before its values are read, so this frame's drawing uses the
            // updated offset.
            this.scroller.advance(Gdx.graphics.getDeltaTime());
            final Matrix4 transformMatrix = this.app.renderer.batch.getTransformMatrix();
            final float[] values = this.scroller.getValues();
            transformMatrix.translate(0.0f, values[1], 0.0f);
            this.app.renderer.batch.setTransformMatrix(transformMatrix);
            GameUtil.beginBatch(this.app.renderer.batch);
            // Group ids are used as positions in this array, so they must match positions in the
            // stage's element list.
            final Object[] elements = this.stage.elements.toArray();
            for (int i = 0; i < ids.length; ++i) {
                final Button button = (Button)elements[ids[i]];
                final SpriteBatch batch = this.app.renderer.batch;
                if (button.isVisible()) {
                    button.layout.draw(batch);
                }
            }
            GameUtil.endBatch(this.app.renderer.batch);
            // Undoing the translation on the same matrix gives later drawing the transform it had
            // before the panel.
            transformMatrix.translate(0.0f, -values[1], 0.0f);
            this.app.renderer.batch.setTransformMatrix(transformMatrix);
            if (Gdx.input.justTouched()) {
                final float touchX = GameUtil.getTouchX();
                final float touchY = GameUtil.getTouchY();
                final float width = Gdx.graphics.getWidth();
                final float height = Gdx.graphics.getHeight();
                // a tap in the middle band of the screen toggles the panel's scroll position
                if (Bounds.contains(touchX, touchY, 0.0f, height * 0.25f, width, height * 0.65f)) {
                    // A non-zero target offset makes the panel expand, and otherwise it collapses,
                    // over a period of 0.35. The tap is consumed, so no button is tested.
                    this.animateScroll(!(this.scroller.getEndValues()[1] != 0.0f), 0.35f);
                    return;
                }
                // Buttons respond only when the current offset is exactly 0. Taps during any slide
                // or while collapsed are ignored, and the touch point needs no offset correction.
                if (this.scroller.getValues()[1] == 0.0f) {
                    for (int j = 0; j < ids.length; ++j) {
                        final Button candidate = (Button)elements[ids[j]];
                        if (candidate.contains(touchX, touchY)) {
                            // Only the first matching button, in group order, is reported.
                            this.listener.onIndexChosen(candidate.layout.getId());
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void step() {
        if (this.disposed) {
            return;
        }
        // The flag is set before stage.step(), so later calls return at once and the stage is
        // stepped once.
        this.disposed = true;
        this.stage.step();
    }

    @Override
    public final boolean isDone() {
        return this.disposed;
    }
}
