package org.ui2.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

import org.b.log.Logger;
import org.engine.base.log.config.Settings;
import org.b.log.io.ResourceLoader;

public abstract class AssetGame extends Game implements ResourceLoader {

    /**
     * Prefix prepended to every requested internal file path.
     */
    private String basePath;

    public AssetGame(final Settings s, final String contentBaseDirectory) {
        super();
        // Request paths are appended with no separator, so this needs its own trailing slash:
        // "data/" plus "a.png" gives "data/a.png".
        basePath = contentBaseDirectory;
    }

    /**
     * Opens an internal file relative to the base path; returns null when the
     * path is null or empty or the file cannot be read.
     */
    @Override
    public final InputStream openResource(final String relative) {
        try {
            FileHandle h;

            if (null == relative || 0 == relative.length()) {
                h = null;
            }
            else {
                h = Gdx.files.internal(basePath + relative);

                if (null == h) {
                    Logger.log(this, " File handle is null");

                }
                else if (!h.exists()) {
                    // A missing file is only logged here; read() below then fails, and the catch
                    // returns null.
                    Logger.log(this, h.path() + " does not exists");
                }
            }

            return (h== null) ? null : h.read();
        }
        catch (final Exception e) {
            Logger.logException(e);
        }

        return null;
    }
}
