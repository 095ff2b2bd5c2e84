/*
 * Second button of the blend mode dialog that BlendModeMenuTask builds; it reaches the main screen
 * through that task's outer menu.
 */
package org.app.settings;

final class AddAlphaBlendTask implements Runnable {
  private BlendModeMenuTask owner;

  AddAlphaBlendTask(BlendModeMenuTask menuTask) {
    this.owner = menuTask;
  }

  @Override
  public final void run() {
    // Second dialog action: sets blend mode 2, passing true.
    owner.outer.app.mainScreen.setBlendMode(2, true);
  }
}
