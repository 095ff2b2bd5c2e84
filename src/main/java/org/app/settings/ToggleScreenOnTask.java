/*
 * Settings menu action that flips the host's keep-screen-on choice, reading the current state and
 * writing its inverse in one call.
 */
package org.app.settings;

final class ToggleScreenOnTask implements Runnable {

  private SettingsMenu outer;

  ToggleScreenOnTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Lets the screen sleep when it is kept on, and keeps it on otherwise.
    outer.app.host.setScreenMaySleep(outer.app.host.isScreenKeptOn());
  }
}
