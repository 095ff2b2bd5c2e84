package org.app.settings;

import com.badlogic.gdx.Gdx;

final class PostRefreshTask implements Runnable {

  final SettingsMenu outer;

  PostRefreshTask(SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    // postRunnable defers the exit to the render thread, outside the current callback.
    Gdx.app.postRunnable(new RefreshTask(this));
  }
}
