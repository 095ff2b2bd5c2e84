/*
 * Task queued for a MicMonitorScreen that applies a color levels value: it cancels itself, stores
 * the number on the editor and saves it through the host.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class ColorLevelsCallback extends CancellableTask {
  private MicMonitorScreen editor;
  
  ColorLevelsCallback(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    // value must be an Integer. It is stored and persisted as "clvls".
    editor.colorLevels = ((Integer)value).intValue();
    editor.app.host.saveSetting("clvls", Integer.valueOf(editor.colorLevels));
  }
}
