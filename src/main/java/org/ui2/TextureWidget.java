/*
 * Draws a single texture stretched over its rectangle with a tint, white by default so colours
 * pass unchanged. It frees the texture on dispose only when setOwnsTexture(true) was called.
 */
package org.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;

public final class TextureWidget extends Rectangle implements Widget {

    private final Color tint;
    private boolean ownsTexture;
    private Texture texture;

    public TextureWidget(final Texture texture) {
        super();
        tint = new Color(1f, 1f, 1f, 1f);
        ownsTexture = false;

        this.texture = texture;
    }

    public final void setOwnsTexture(final boolean owns) {
        this.ownsTexture = owns;
    }

    @Override
    public final void setSize2(final float width, final float height) {
        setSize(width, height);
    }
    @Override
    public final float getWidth2() {
        return getWidth();
    }
    @Override
    public final float getHeight2() {
        return getHeight();
    }

    @Override
    public final void setPosition2(final float x, final float y) {
        setPosition(x, y);
    }

    @Override
    public final void draw(final Batch batch) {
        if(texture == null)
            return;
        // SpriteBatch.getColor returns the batch's own Color, so a copy is needed to restore it
        // after tinting.
        Color base_color = batch.getColor().cpy();
        batch.setColor(tint);
        // Mirrored top minus height is the bottom edge in y-up: screen 600, y 100 and height 50
        // draw from 450.
        batch.draw(texture, x, GameUtil.mirrorY(y) - height, width, height);
        batch.setColor(base_color);
    }

    @Override
    public final void dispose() {
        if(ownsTexture && texture != null) {
            texture.dispose();
            // Cleared so a second dispose skips it and draw returns early.
            texture = null;
        }
    }
}
