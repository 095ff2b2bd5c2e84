/*
 * Shows five point-size choices. The picked position goes to PointSizeListener, which maps
 * positions 0 to 4 onto sizes from 0.005 to 0.1.
 */
package org.app.settings;

final class PointSizeMenuTask implements Runnable {

  final SettingsMenu outer;

  PointSizeMenuTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    this.outer.app.host.chooseItem("Point Size", new String[]{
        "Small",
        "Normal",
        "Big",
        "Bigger! (Can be slow)",
        "Biggest! (slowest)",
    }, new PointSizeListener(this));
  }
}
