/*
 * Reads the current Gdx.graphics size on every call, so values follow window resizes.
 */
package org.ui2;

import com.badlogic.gdx.Gdx;

public final class ScreenSize {
    public static int getScreenWidth() {
        return Gdx.graphics.getWidth();
    }
    public static int getScreenHeight() {
        return Gdx.graphics.getHeight();
    }
}
