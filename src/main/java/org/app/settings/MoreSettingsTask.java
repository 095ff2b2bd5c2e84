/*
 * Settings menu entry that hands control to the host's own settings screen.
 */
package org.app.settings;

final class MoreSettingsTask implements Runnable {

  private SettingsMenu outer;

  MoreSettingsTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Opens the host's settings dialog, with nothing else done here.
    outer.app.host.showSettings();
  }
}
