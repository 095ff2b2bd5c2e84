package org.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Disposable;

/**
 * Positions are top-down screen coordinates; drawing implementations flip y with GameUtil.mirrorY.
 */
public interface Widget extends Disposable {

    void setSize2(final float width, final float height);
    float getWidth2();
    float getHeight2();
    void setPosition2(final float x, final float y);
    float getX();
    float getY();
    void draw(final Batch batch);
    void dispose();

}
