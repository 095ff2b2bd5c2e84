/*
 * Runs the game in a window and checks widget cleanup on the game's thread. An empty TextWidget
 * must leave the batch transform at identity. A TextureWidget told it does not own its texture
 * must not free that texture on dispose. Leaving through the menu's Exit must clear the text held
 * by the label in the element with id 5. Each test opens its own DesktopGame, and closeGame closes
 * it afterwards so no window stays open for the next test.
 */
package org.ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.ui.WidgetLayout;

import quatero.DesktopGame;

/**
 * The panel's widgets in the running game: what they leave behind on the batch and what they free.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private DesktopGame game;

    @After
    public void closeGame() {
        // Null when open() threw, because the field is assigned only after open returns.
        if (this.game != null) {
            this.game.close();
        }
    }

    @Test
    public void emptyTextLeavesTheBatchAsItWasAndASharedTextureIsNotFreed() {
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        // onGame runs this on the game's GL thread, where SpriteBatch and the renderer's font have
        // a live context. Only a plain float array comes back, so the batch can be disposed here.
        final float[] transform = this.game.onGame(() -> {
            final SpriteBatch batch = new SpriteBatch();
            final TextWidget text = new TextWidget(this.game.activity.gameEngine.renderer.font, 2);
            text.setTextAndSize("", 100, 20);
            batch.begin();
            text.draw(batch);
            batch.end();
            // Cloned because the matrix belongs to the batch, which is disposed on the next line.
            final float[] values = batch.getTransformMatrix().val.clone();
            batch.dispose();
            return values;
        });
        // A new Matrix4 is the identity, so this holds only if drawing empty text left no
        // translation or scale on the batch.
        assertArrayEquals(new Matrix4().val, transform, 0.0001f);

        final int handle = this.game.onGame(() -> {
            final Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            final Texture shared = new Texture(pixmap);
            // The Texture has already been made from the pixmap, so the pixmap can be freed at
            // once.
            pixmap.dispose();
            final TextureWidget widget = new TextureWidget(shared);
            widget.setOwnsTexture(false);
            widget.dispose();
            // Read while the test still holds the texture and before it frees the texture itself,
            // so the value reflects only what the widget's dispose did.
            final int left = shared.getTextureObjectHandle();
            shared.dispose();
            return left;
        });
        assertNotEquals(0, handle);
    }

    @Test
    public void exitFreesThePanelsButtons() throws Exception {
        this.game = new DesktopGame(DesktopGame.startActivity()).open();
        // Reflection reaches the uiController's private stage. The label is the content of the
        // element with id 5.
        final Object stage = DesktopGame.field(this.game.screen().uiController, "stage");
        final Object label = DesktopGame.field(((WidgetLayout) stage).findElement(5, Button.idMatcher), "content");
        // Checked first, so the null at the end shows that the exit cleared the text, not that
        // there never was any.
        assertNotNull(DesktopGame.field(label, "text"));
        // out of the boost panel that the start opens, to the menu's Exit
        this.game.tapButton(19);
        this.game.tapButton(0);
        this.game.choose(8);
        // Exit ends the game thread, so isOpen turns false. The wait is bounded at 5000 ms.
        assertTrue(this.game.waitFor(() -> !this.game.isOpen(), 5000));
        assertNull(DesktopGame.field(label, "text"));
    }
}
