/*
 * Item type handed out by RectanglePool; it keeps no fields.
 */
package org.ui2;

import com.badlogic.gdx.math.Rectangle;

public final class PooledRectangle {

    public PooledRectangle() {
        new Rectangle();
    }

}
