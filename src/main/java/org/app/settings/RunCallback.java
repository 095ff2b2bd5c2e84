package org.app.settings;

import org.app.util.CancellableTask;

final class RunCallback extends CancellableTask {

  private SettingsMenu outer;

  RunCallback(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  /**
   * Runs the settings menu's brightness action from the task queue.
   */
  @Override
  public final void onExecute(Object evt) {
    cancel();
    outer.brightnessAction.run();
  }
}
