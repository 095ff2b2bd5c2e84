/*
 * Task queued for a MicMonitorScreen that applies the draw line flag: it cancels itself, stores
 * and saves the flag, then refreshes the editor's alpha and sensitivity.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class DrawLineCallback extends CancellableTask {
  private MicMonitorScreen editor;
  
  DrawLineCallback(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    // value must be a Boolean. It is persisted as "dl", then the volume scale is recomputed.
    editor.drawLine = (Boolean)value;
    editor.app.host.saveSetting("dl", Boolean.valueOf(editor.drawLine));
    editor.updateAlphaAndSensitivity();
  }
}
