/*
 * Acts as the application root that the other settings classes reach through app. The constructor
 * records the script host, enables logging and fills Atan2Table with 4000. create then builds the
 * renderer and the main screen and shows the screen. dispose releases the renderer and drops the
 * screen.
 */
package org.app.settings;

import com.badlogic.gdx.Gdx;
import app.math.Atan2Table;
import org.app.util.ConfigLoader;
import org.b.log.Logger;
import org.b.script.ScriptHost;
import org.ui2.GameRenderer;
import org.ui2.game.BaseAssetGame;

/**
 * Game root that owns the renderer, the main screen and the host.
 */
public final class VisualizerGame extends BaseAssetGame {

  public GameRenderer renderer;
  public MicMonitorScreen mainScreen;
  public boolean audioPermitted;
  public boolean storagePermissionGranted;
  public boolean verbose;
  public ScriptHost host;
  private static boolean initialized;

  public VisualizerGame(ScriptHost host) {
    // Assets are loaded relative to the "data/" root.
    super(new EmptyAdapter(), "data/");
    this.audioPermitted = false;
    this.storagePermissionGranted = false;
    this.verbose = false;
    Logger.enabled = true;
    Atan2Table.initTable(4000);
    this.host = host;
    Logger.log(null, "App CTOR");
  }

  @Override
  public final void create() {
    Logger.log(this, "App create");
    new Logger(this);
    new ConfigLoader(this);
    // Catching these keys sends the back and menu presses to the app instead of the system
    // handling them.
    Gdx.input.setCatchBackKey(true);
    Gdx.input.setCatchMenuKey(true);
    // The renderer is created before the main screen, so anything the screen builds from
    // app.renderer finds it already set.
    this.renderer = new GameRenderer();
    this.mainScreen = new MicMonitorScreen(this);
    this.setScreen(this.mainScreen);
  }

  @Override
  public final void dispose() {
    this.renderer.dispose();
    // Only the reference is dropped here; nothing else in this method disposes the screen.
    this.mainScreen = null;
    Logger.log(this, "dispose()");
  }
}
