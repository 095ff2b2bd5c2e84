/*
 * Task queued for a MicMonitorScreen that applies the smooth line flag: it cancels itself, stores
 * and saves the flag, then refreshes the editor's alpha and sensitivity.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class SmoothLineCallback extends CancellableTask {
  private MicMonitorScreen editor;
  
  SmoothLineCallback(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    // value must be a Boolean. It is persisted as "dsl" before the volume scale is recomputed.
    editor.drawSmoothLine = (Boolean)value;
    editor.app.host.saveSetting("dsl", Boolean.valueOf(editor.drawSmoothLine));
    editor.updateAlphaAndSensitivity();
  }
}
