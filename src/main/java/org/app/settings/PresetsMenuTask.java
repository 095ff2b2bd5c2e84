/*
 * Settings menu action that lists the nine presets by label and lets PresetsListener pass the
 * picked position on to the menu's postPreset.
 */
package org.app.settings;

final class PresetsMenuTask implements Runnable {

  final SettingsMenu outer;

  PresetsMenuTask(SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    // Labels are listed by position, and the chosen position 0 to 8 is passed on to postPreset.
    this.outer.app.host.chooseItem("", new String[]{
        "MIC voice dot plot",
        "Same audio source with DOTs plot",
        "Same audio source with LINEs plot",
        "Same audio source with more dense LINEs plot",
        "Geometry generator with DOTs plot",
        "Geometry generator with simple LINES",
        "Simple Generator + big points (flower, flares etc)",
        "Generator 2 + big points (over bright flower, etc)",
        "Generator 3 - Like 2 but more dense",
    }, new PresetsListener(this));
  }
}
