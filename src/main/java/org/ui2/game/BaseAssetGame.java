/*
 * Adds no behavior to AssetGame; its constructor forwards settings and content directory
 * unchanged.
 */
package org.ui2.game;

import org.engine.base.log.config.Settings;

public abstract class BaseAssetGame extends AssetGame {

    public BaseAssetGame(final Settings s, final String contentBaseDirectory) {
        super(s, contentBaseDirectory);
    }
}
