/*
 * First button of the blend mode dialog that BlendModeMenuTask builds; it reaches the main screen
 * through that task's outer menu.
 */
package org.app.settings;

final class AddColorsBlendTask implements Runnable {
  private BlendModeMenuTask owner;

  AddColorsBlendTask(BlendModeMenuTask menuTask) {
    this.owner = menuTask;
  }

  @Override
  public final void run() {
    // First dialog action: sets blend mode 1, passing true.
    owner.outer.app.mainScreen.setBlendMode(1, true);
  }
}
