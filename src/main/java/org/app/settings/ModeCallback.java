/*
 * Applies a newly chosen sound mode as a queued task. It stores the mode and persists it through
 * the host. If an audio engine exists, it pushes the mode and the current path into it. It then
 * refreshes alpha, sensitivity, draw infos and the title.
 */
package org.app.settings;

import org.app.util.CancellableTask;
import org.app.util.MathUtils;

final class ModeCallback extends CancellableTask {
  private MicMonitorScreen editor;
  
  ModeCallback(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    editor.limitTimer = null;
    editor.soundMode = (Integer)value;
    editor.app.host.saveSetting("dm", Integer.valueOf(editor.soundMode));
    if(editor.audioEngine != null) {
      editor.audioEngine.setMode(editor.soundMode);
      editor.processedPath = editor.audioEngine.setPath(editor.processedPath);
    }

    editor.updateAlphaAndSensitivity();
    // Draw infos are reset only for modes other than 3, 5 and 6, but every mode reinitializes them
    // next.
    if(-1 == MathUtils.indexOfObject(Integer.valueOf(editor.soundMode), new Object[]{Integer.valueOf(3), Integer.valueOf(5), Integer.valueOf(6)})) {
      editor.resetDrawInfos();
    }

    editor.initDrawInfos();
    editor.uiController.updateTitle();
  }
}
