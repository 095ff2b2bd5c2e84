/*
 * Callback for the presets list that hands the picked position to the settings menu's postPreset.
 */
package org.app.settings;

import org.b.script.ScriptCallback;

final class PresetsListener implements ScriptCallback {

  private PresetsMenuTask owner;

  PresetsListener(PresetsMenuTask menuTask) {
    this.owner = menuTask;
  }

  /**
   * Forwards the menu position unchanged to postPreset, with true.
   */
  @Override
  public final void onValue(final int index) {
    owner.outer.postPreset(index, true);
  }
}
