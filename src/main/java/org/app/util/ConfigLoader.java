package org.app.util;

import org.b.config.ConfigFile;
import org.b.geom.GridSize;
import org.b.log.Logger;
import org.b.log.io.ResourceLoader;

/**
 * Class that handles the configuration loading in the application. It loads the
 * main configuration from the greh.conf file and reads the screen width and
 * height values from it.
 * 
 */
public final class ConfigLoader
{
    /**
     * The platform specific method used to get files from the filesystem.
     */
    private ResourceLoader fileAccess;

    private GridSize store;

    /**
     * Creates a new instance of the config loader.
     * 
     * @param fileUtils
     *            The file utils to use for this.
     */
    public ConfigLoader(final ResourceLoader fileUtils)
    {
        this.fileAccess = fileUtils;

        try
        {
            new GridSize();
            // store is set before loading, so it holds a fresh GridSize even when loading stops
            // early or fails.
            this.store = new GridSize();

            // Then load the config.
            final ConfigFile config = new ConfigFile(this.fileAccess.openResource("greh.conf"), true);

            // Make sure that the config is loaded.
            if (!config.isLoaded())
            {
                // A config that did not load ends construction quietly, without logging.
                return;
            }

            // Now load the main config values.
            final ObjectList hVarList = config.getList("nakli_screen_ki_chaudai");
            final ObjectList vVarList = config.getList("nakli_screen_ki_unchai");

            // Parse the width and height values into the store.
            this.store.set(Integer.parseInt(hVarList.get(0).toString()), Integer.parseInt(vVarList.get(0).toString()));
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }
}
