package org.app.settings;

import org.app.util.CancellableTask;

final class RefreshCallback extends CancellableTask {
  private RefreshTask2 task;
  
  RefreshCallback(RefreshTask2 task) {
    this.task = task;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    // audioEngine must not be null here. It is stepped before the refresh.
    task.editor.audioEngine.step();
    task.editor.stopAudioEngine();
  }
}
