package org.app.settings;

final class ReloadTask implements Runnable {

  private SettingsMenu outer;

  ReloadTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Opens the host's settings dialog, with nothing else done here.
    outer.app.host.showSettings();
  }
}
