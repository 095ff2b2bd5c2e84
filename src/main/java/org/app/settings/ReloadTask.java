package org.app.settings;

final class ReloadTask implements Runnable {

  private SettingsMenu outer;

  ReloadTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Forwards to the dialog host's tick(), with nothing else done here.
    outer.app.dialogs.tick();
  }
}
