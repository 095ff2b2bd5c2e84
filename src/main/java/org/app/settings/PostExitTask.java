/*
 * Exit action of the settings menu; all it does is post an ExitTask.
 */
package org.app.settings;

import com.badlogic.gdx.Gdx;

final class PostExitTask implements Runnable {

  /**
   * ExitTask reads it as owner.outer.
   */
  final SettingsMenu outer;

  PostExitTask(SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    // postRunnable defers the exit to the render thread, outside the current callback.
    Gdx.app.postRunnable(new ExitTask(this));
  }
}
