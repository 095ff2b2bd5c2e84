package org.app.settings;

final class ToggleSourceTask implements Runnable {

  private SettingsMenu outer;

  ToggleSourceTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Flips smooth-line drawing and passes true, unlike the presets, which pass false.
    outer.app.mainScreen.setDrawSmoothLine(!outer.app.mainScreen.getDrawSmoothLine(), true);
  }
}
