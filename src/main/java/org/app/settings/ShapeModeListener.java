/*
 * Callback for the sound mode list that turns the picked position into a mode id and applies that
 * mode to the editor.
 */
package org.app.settings;

import org.b.script.ScriptCallback;

final class ShapeModeListener implements ScriptCallback {
  private MicMonitorScreen editor;
  
  ShapeModeListener(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onValue(int position) {
    // position indexes ShapePainter.modeIds. Mode 7, which uses a path, also opens the settings
    // dialog.
    int mode = ShapePainter.modeIds[position];
    editor.setSoundMode(mode, true);
    if(mode == 7) {
      editor.showPathChoice();
    }

  }
}
