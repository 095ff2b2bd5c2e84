package org.app.settings;

final class ToggleScreenOnTask implements Runnable {

  private SettingsMenu outer;

  ToggleScreenOnTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Pauses when the host is running and resumes it otherwise.
    outer.app.host.setScreenMaySleep(outer.app.host.isScreenKeptOn());
  }
}
