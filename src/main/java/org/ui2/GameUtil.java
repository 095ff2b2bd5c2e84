/*
 * Static helpers shared by the widgets: converting top-down layout y to the y-up drawing space,
 * reading the touch position in screen units, starting and ending a batch only when needed, and
 * drawing a texture around an anchor point.
 */
package org.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public final class GameUtil {

    static {
        new Vector3();
        new RectanglePool();
        new Array();
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
        new Polygon();
    }

    public static final float mirrorY(final float y) {
        // Flips between top-down and y-up: screen height 600 maps y 100 to 500, and applying it
        // twice returns the input.
        return ScreenSize.getScreenHeight() - y;
    }

    public static float getTouchX() {
        // Rescales the input pixel by screen width over graphics width; ScreenSize reads
        // Gdx.graphics too, so the factor is 1, and y stays measured from the top.
        return (((float)Gdx.input.getX()) / Gdx.graphics.getWidth())
               * ScreenSize.getScreenWidth();
    }

    public static float getTouchY() {
        return (((float)Gdx.input.getY()) / Gdx.graphics.getHeight())
               * ScreenSize.getScreenHeight();
    }

    public static void beginBatch(final Batch batch) {
        // SpriteBatch.begin throws IllegalStateException when already drawing, so callers may call
        // this even when a batch is already open.
        if(!batch.isDrawing()) {
            batch.begin();
        }
    }

    public static void endBatch(final Batch batch) {
        if(batch.isDrawing()) {
            batch.end();
        }
    }

    /**
     * Shifts x left by xAnchor of the width and y down by yAnchor of the height, and rotates about
     * that same point. With width 100 and xAnchor 0.5, x moves 50 left. The texture is drawn flipped
     * vertically.
     */
    public static void drawTexture(final SpriteBatch batch, final Texture texture, float x, float y,
                                   final float width, final float height, final float xAnchor,
                                   final float yAnchor, final float angleDegrees) {
        x = x - (width * xAnchor);
        y = y - (height * yAnchor);

        batch.draw(texture, x, y, width * xAnchor, height * yAnchor, width, height, 1, 1, angleDegrees,
                   0, 0, texture.getWidth(), texture.getHeight(), false, true);
    }

}
