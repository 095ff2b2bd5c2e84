package org.app.settings;

final class ShowDialogTask implements Runnable {

  private SettingsMenu outer;

  ShowDialogTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Message 3, with no arguments, asks the host for the audio input choice.
    outer.app.host.handleMessage(3, null);
  }
}
