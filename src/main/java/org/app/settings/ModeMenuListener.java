package org.app.settings;

import org.b.script.ScriptCallback;

final class ModeMenuListener implements ScriptCallback {

  private ModeMenuTask owner;

  ModeMenuListener(ModeMenuTask modeMenuTask) {
    this.owner = modeMenuTask;
  }

  /**
   * Forwards the menu position unchanged to postAudioTask, with true.
   */
  @Override
  public final void onValue(final int index) {
    owner.outer.postAudioTask(index, true);
  }
}
