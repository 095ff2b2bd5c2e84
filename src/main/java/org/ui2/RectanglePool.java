/*
 * libgdx Pool that makes a fresh PooledRectangle whenever obtain finds none free.
 */
package org.ui2;

import com.badlogic.gdx.utils.Pool;

final class RectanglePool extends Pool {

    @Override
    protected final Object newObject() {
        return new PooledRectangle();
    }

}
