/*
 * Queued work of MicRetryTask: it cancels itself, steps the editor's audio engine, then has the
 * editor stop the engine.
 */
package org.app.settings;

import org.app.util.CancellableTask;

final class MicRetryCallback extends CancellableTask {
  private MicRetryTask task;
  
  MicRetryCallback(MicRetryTask task) {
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
