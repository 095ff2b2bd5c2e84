/*
 * Task queued for a MicMonitorScreen that switches the source type: it stores the type, stops
 * audio, chooses the panel and reapplies the current sound mode.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class SourceTypeCallback extends CancellableTask {
  private MicMonitorScreen editor;
  
  SourceTypeCallback(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    // The type is stored first, so that the panel checks below read the new value.
    editor.sourceType = (Integer)value;
    // Audio stops before the panel changes. The sound mode is then reapplied for the new engine
    // type.
    editor.stopAudioEngine();
    // Type 1 shows panel 2, types 2 to 4 show panel 3, and any other type keeps the current panel.
    if(editor.sourceType == 1) {
      editor.uiController.setMode(2);
    } else if(editor.sourceType == 2 || editor.sourceType == 3 || editor.sourceType == 4) {
      editor.uiController.setMode(3);
    }

    editor.setSoundMode(editor.soundMode, false);
  }
}
