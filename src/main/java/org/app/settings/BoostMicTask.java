/*
 * Settings menu action that turns on the main screen's default mic boost.
 */
package org.app.settings;

final class BoostMicTask implements Runnable {

  private SettingsMenu outer;

  BoostMicTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Called directly when run, not queued on the task queue.
    outer.app.mainScreen.enableDefaultBoost();
  }
}
