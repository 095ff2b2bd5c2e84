/*
 * Settings menu action that inverts the main screen's smooth line drawing, reading the current
 * value through getDrawSmoothLine.
 */
package org.app.settings;

final class ToggleSmoothLineTask implements Runnable {

  private SettingsMenu outer;

  ToggleSmoothLineTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Flips smooth-line drawing and passes true, unlike the presets, which pass false.
    outer.app.mainScreen.setDrawSmoothLine(!outer.app.mainScreen.getDrawSmoothLine(), true);
  }
}
