package org.util.log.io.event;

import org.engine.base.log.config.Settings;

/**
 * A listener is passed where Settings are taken, as EmptyAdapter is to AssetGame.
 */
public interface Listener extends Settings {
}
