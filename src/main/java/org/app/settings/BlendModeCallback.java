/*
 * Task queued for a MicMonitorScreen that applies a blend mode value: it cancels itself, stores
 * the number on the editor and saves it through the host.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class BlendModeCallback extends CancellableTask {
  private MicMonitorScreen editor;
  
  BlendModeCallback(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    // value must be an Integer. It is stored and persisted as "cmm".
    editor.blendMode = ((Integer)value).intValue();
    editor.app.host.saveSetting("cmm", Integer.valueOf(editor.blendMode));
  }
}
