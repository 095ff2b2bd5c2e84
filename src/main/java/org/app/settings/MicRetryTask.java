/*
 * Timer task that moves a mic retry onto the editor's task queue.
 */
package org.app.settings;

import com.badlogic.gdx.utils.Timer.Task;

final class MicRetryTask extends Task {
  /**
   * Package-visible so that MicRetryCallback reaches the editor as task.editor.
   */
  final MicMonitorScreen editor;
  
  MicRetryTask(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void run() {
    // The editor is not touched here. The work is queued as a MicRetryCallback on taskQueue.
    editor.taskQueue.addTask(new MicRetryCallback(this));
  }
}
