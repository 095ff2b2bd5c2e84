package org.app.settings;

final class ShowDialogTask implements Runnable {

  private SettingsMenu outer;

  ShowDialogTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Passes 3 and a null payload to the dialog host.
    outer.app.dialogs.setArguments(3, null);
  }
}
