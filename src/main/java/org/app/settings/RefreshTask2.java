package org.app.settings;

import com.badlogic.gdx.utils.Timer.Task;

final class RefreshTask2 extends Task {
  final MicMonitorScreen editor;
  
  RefreshTask2(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void run() {
    // The editor is not touched here. The work is queued as a RefreshCallback on taskQueue.
    editor.taskQueue.addTask(new RefreshCallback(this));
  }
}
