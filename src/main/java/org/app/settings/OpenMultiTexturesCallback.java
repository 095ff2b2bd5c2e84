/*
 * Task queued for the settings menu that runs its multiTextureAction when the queue reaches it,
 * cancelling itself first.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class OpenMultiTexturesCallback extends CancellableTask {

  private SettingsMenu outer;

  OpenMultiTexturesCallback(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  /**
   * Runs the settings menu's multiple textures action from the task queue.
   */
  @Override
  public final void onExecute(Object evt) {
    cancel();
    outer.multiTextureAction.run();
  }
}
